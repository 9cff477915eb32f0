/*
 * Registers the signature screen with the navigation entry provider and builds its content.
 * signatureEntries attaches forward, pop and predictive pop slide transitions and a function from
 * route to content. That function builds a SignatureViewModel through an assisted loader from the
 * injected factory registry, using the route's ticket id, and shows SignOrReturnScreen. The
 * screen's two callbacks either pop back to the ticket route or pop a single entry.
 */
package com.sydelio.feature.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.ui.NavDisplay
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import dev.zacsweers.metrox.viewmodel.LocalMetroViewModelFactory
import dev.zacsweers.metrox.viewmodel.requireViewModelStoreOwner
import kotlin.reflect.KClass
import kotlin.reflect.cast

fun EntryProviderScope<Route>.signatureEntries(navigator: Navigator) {
    // The three transition specs are merged into one metadata map, which is returned unchanged for
    // every signature route.
    val metadata =
        NavDisplay.transitionSpec(SlideInTransition) +
            NavDisplay.popTransitionSpec(PopExitTransition) +
            NavDisplay.predictivePopTransitionSpec(PredictivePopTransition)
    addEntryProvider(
        Route.Signature::class,
        SignatureContentKey,
        { metadata },
        { signatureContent(navigator, it) },
    )
}

@Composable
private fun signatureContent(navigator: Navigator, signature: Route.Signature) {
    // Creates the view model through its injected factory, passing the ticket id.
    val viewModelStoreOwner = requireViewModelStoreOwner()
    val defCreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }

    val registry = LocalMetroViewModelFactory.current

    // Each create call builds a new loader and ignores the extras, so the view model always takes
    // the ticket id of the route captured when this composition ran.
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            val loader = registry.createManuallyAssistedFactory(SignatureViewModel.SignatureLoader::class).invoke()
            // The cast throws if modelClass is not a supertype of the loader's result.
            return modelClass.cast(loader.create(signature.ticketId))
        }
    }

    // With a null key the store uses its default key for the class, so the factory runs only when
    // this owner holds no SignatureViewModel yet.
    val viewModel =
        androidx.lifecycle.viewmodel.compose.viewModel<SignatureViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            key = null,
            factory = factory,
            extras = defCreationExtras,
        )
    SignOrReturnScreen(
        viewModel = viewModel,
        skipSignature = signature.skipSignature,
        onNavigateToTicket =
            remember(navigator) {
                {
                    openTicket(navigator)
                }
            },
        onBackNavigation =
            remember(navigator) {
                {
                    goBack(navigator)
                }
            },
    )
}

private fun openTicket(navigator: Navigator) {
    // Goes back to the ticket route instead of going back only one step.
    navigator.popUntil(Route.Ticket::class)
}

private fun goBack(navigator: Navigator) {
    navigator.pop()
}
