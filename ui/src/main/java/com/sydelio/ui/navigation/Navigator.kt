/*
 * Keeps one observable back stack of routes and a result bus, and changes them only through
 * operations that never leave the stack empty. Forward moves and top-level switches clear pending
 * results first. Backward moves leave pending results in place.
 */
package com.sydelio.ui.navigation

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation3.runtime.result.ResultEventBus
import com.sydelio.core.model.CustomerId
import kotlin.reflect.KClass

/** The back stack that NavDisplay shows; its first route is the top-level one. */
class NavigationState(start: Route) {
    /**
     * This is a snapshot list, so every add, remove or set is observed by composables that read
     * it, and they recompose.
     */
    val backStack: SnapshotStateList<Route> = mutableStateListOf(start)
}

/**
 * Moves between routes and carries results back to the route that waits for them: a result waits while
 * the user goes back, and is dropped once the user moves on to another route.
 */
class Navigator(start: Route) {
    val navigationState = NavigationState(start)
    val resultEventBus = ResultEventBus()

    private val backStack get() = navigationState.backStack

    fun navigate(route: Route) {
        // Clearing before the push drops any result still waiting, so a result meant for an
        // earlier route cannot reach the new one.
        resultEventBus.clear()
        backStack.add(route)
    }

    /** Leaves the current route; the top-level route stays. */
    fun goBack() {
        // The size check keeps the top-level route, so calling this on a one-route stack does
        // nothing. pop is the same operation under another name.
        if (backStack.size > 1) backStack.removeAt(backStack.lastIndex)
    }

    fun pop() = goBack()

    /** Puts [route] in place of the current one. */
    fun replace(route: Route) {
        // Overwrites the last index. This relies on the stack never being empty, which every
        // operation here maintains.
        backStack[backStack.lastIndex] = route
    }

    /** Goes back until a route of [kClass] is on top, or to the top-level route. */
    fun popUntil(kClass: KClass<out Route>) {
        // For the stack [Inventory, Shipment, PackageSelect, PackageEdit] and
        // Route.Shipment::class, PackageEdit and PackageSelect are removed, leaving [Inventory,
        // Shipment]. With no match, removal stops at the first route.
        while (backStack.size > 1 && !kClass.isInstance(backStack.last())) backStack.removeAt(backStack.lastIndex)
    }

    /** Opens a top-level route from the rail, starting a new back stack. */
    fun openTopLevel(route: Route) {
        resultEventBus.clear()
        // Clearing and then adding leaves exactly one route, so the stack is non-empty again once
        // this returns.
        backStack.clear()
        backStack.add(route)
    }
}

/** What the camera route sends back: the picture taken, and a barcode read from it. */
data class CameraReturnValue(val key: String?, val path: String, val cardCropped: Boolean, val barcode: String?)

/** The customer picked for the screen that asked, with the role it was asked for. */
data class CustomerSelectionResult(val customerId: CustomerId, val role: String?)
