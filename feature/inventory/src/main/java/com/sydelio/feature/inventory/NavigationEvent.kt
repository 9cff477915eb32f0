/*
 * Closed set of navigation events; its only case asks to go back.
 */
package com.sydelio.feature.inventory

sealed interface NavigationEvent {
    data object NavigateBack : NavigationEvent
}
