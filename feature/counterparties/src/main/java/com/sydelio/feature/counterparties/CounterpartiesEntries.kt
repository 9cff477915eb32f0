/*
 * Registers the Navigation 3 entries for the customer, buyer, carrier and vehicle screens, binding
 * each Route type to a screen, its view model and, for most entries, slide transitions. Each entry
 * builds its view model from the route's fields, then turns the screen's callbacks into navigate,
 * replace, goBack or popUntil calls on the shared Navigator. Screens return data through
 * navigator.resultEventBus: pickers and editors send a result before leaving, and the customer
 * editor, customer view and vehicle editor receive results with ResultEffect. The private helpers
 * at the end wrap single Navigator calls that those callbacks use.
 */
package com.sydelio.feature.counterparties

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.material3.WideNavigationRailState
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.result.ResultEffect
import androidx.navigation3.ui.NavDisplay
import co.touchlab.kermit.Logger
import com.sydelio.core.model.CameraPurpose
import com.sydelio.core.model.LicensePictureLabel
import com.sydelio.core.model.Picture
import com.sydelio.ui.navigation.CameraReturnValue
import com.sydelio.ui.navigation.CustomerSelectionResult
import com.sydelio.ui.navigation.Navigator
import com.sydelio.ui.navigation.Route
import dev.zacsweers.metrox.viewmodel.assistedMetroViewModel
import dev.zacsweers.metrox.viewmodel.metroViewModel
import kotlinx.io.files.Path

// ===========================================================================
// CUSTOMERS
// ===========================================================================

/**
 * Registers the navigation entries for customers, buyers, carriers and vehicles.
 */
public fun EntryProviderScope<Route>.counterpartiesEntries(
    navigator: Navigator,
    modalLayoutState: WideNavigationRailState,
    initialQuery: String,
) {
    entry<Route.CustomerEdit>(
        metadata = NavDisplay.transitionSpec {
            // On a forward move the new screen enters from the right edge, because the offset
            // lambda returns the full width, while the old one leaves to the left. Every entry
            // except the customer search repeats these three specs unchanged.
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            // Popping mirrors the forward move: the revealed screen comes in from the left and the
            // popped screen leaves to the right. The predictive back gesture uses the same pair,
            // so a swipe and a button press look alike.
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<CustomerEditViewModel, CustomerEditViewModel.Factory> {
            // The customer id is null when a new customer is being entered, as openNewCustomer and
            // the picker's navigateToCreate both pass null.
            create(
                route.customerId
            )
        }

        // This is the same bus that pickers and editors call sendResult on, so the camera's return
        // value reaches this effect after the camera entry is left.
        val result = navigator.resultEventBus
        ResultEffect<CameraReturnValue>(
            result
        ) {
            // The camera route carries the picture label's value as its key, so the key tells
            // which side of the licence came back. A key matching neither label is ignored.
            if (it.key == LicensePictureLabel.Front.value) {
                // Only the front and back handlers differ. The back also forwards the barcode, and
                // captureLicense passes true as the camera route's third argument only for the
                // back label.
                viewModel.setLicenseFront(
                    Path(it.path),
                    it.cardCropped
                )
            } else if (it.key == LicensePictureLabel.Back.value) {
                viewModel.setLicenseBack(
                    Path(it.path),
                    it.cardCropped,
                    it.barcode,
                )
            }
        }

        // The callbacks below decide where the editor goes after a save or match, whether a
        // licence photo is taken, and whether a merge may start.
        CustomerEditScreen(
            customerSavedOrMatched = {
                if (route.returnResult) {
                    // The role copied from the route lets the receiver tell what the selection was
                    // for. The customer view, for example, treats a null role as a merge request.
                    navigator.resultEventBus.sendResult(CustomerSelectionResult(it, route.role))
                    // With returnResult set, the selection is sent and two entries are popped:
                    // this editor and the screen beneath it. That screen is the customer picker
                    // when it opened this editor for a new customer. Without returnResult, the
                    // saved or matched customer is shown in the editor's place.
                    navigator.goBack()
                    navigator.goBack()
                } else {
                    // Together with openCustomerEdit, which replaces the view with this editor,
                    // this keeps view and editor alternating in one back stack slot. Opening edit
                    // from CustomerView(A) and saving gives CustomerView(A) again rather than
                    // view, editor, view.
                    navigator.replace(Route.CustomerView(it))
                }
            },
            captureLicense = { label ->
                navigator.navigate(
                    Route.Camera(
                        CameraPurpose.LicenseCapture,
                        label.value,
                        label == LicensePictureLabel.Back
                    )
                )
            },
            viewModel = viewModel,
            mergeWith = {
                val customerId = route.customerId
                if (customerId != null) {
                    // Merging needs an existing record, so the edited customer becomes the first
                    // id and the one passed by the screen becomes the second.
                    navigator.navigate(
                        Route.CustomerMerge(
                            customerId,
                            it
                        )
                    )
                } else {
                    // A new customer has no id yet, so the merge request is dropped and only an
                    // error is logged.
                    Logger.e("Merge called on new customer")
                }
            },
            navigateBack = { navigator.goBack() },
        )
    }

    // Reached from the customer view, whose ResultEffect opens it once a customer is picked with a
    // null role, or from the editor's mergeWith.
    entry<Route.CustomerMerge>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<
                ComparisonViewModel,
                ComparisonViewModel.ComparisonViewModelFactory
                > {
            // The view model receives both ids in route order, so customerId1 is always the
            // customer the merge was started from.
            create(route.customerId1, route.customerId2)
        }
        // onDone calls goBack twice before showing the result. From CustomerView(A) then
        // CustomerMerge(A, B), the two calls leave this screen and the now stale view of A, and
        // CustomerView(merged id) takes their place.
        CustomerMergeScreen(
            navigateBack = { navigator.goBack() },
            onDone = {
                navigator.goBack()
                navigator.goBack()
                navigator.navigate(Route.CustomerView(it))
            },
            viewModel = viewModel,
        )
    }

    // This picker serves two callers: the customer view, when choosing a merge partner, and any
    // screen waiting for a CustomerSelectionResult with a role.
    entry<Route.CustomerSelect>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<CustomerPickerViewModel, CustomerPickerViewModel.Factory> {
            // openCustomerSelect builds this route from the viewed customer's id, and the view
            // model receives it as ignoredCustomerId.
            create(route.ignoredCustomerId)
        }
        // A choice is sent as a CustomerSelectionResult tagged with the route's role before
        // leaving. Creating a new customer instead opens the editor with a null id, the flag true
        // and that role, so the editor sends the result and two goBack calls skip this picker.
        CustomerSelectScreen(
            navigateBack = {
                navigator.goBack()
            },
            selectCustomer = {
                navigator.resultEventBus.sendResult(CustomerSelectionResult(it, route.role))
                navigator.goBack()
            },
            navigateToCreate = {
                navigator.navigate(Route.CustomerEdit(null, true, route.role))
            },
            viewModel = viewModel,
        )
    }

    // No metadata is given here, so NavDisplay's default transitions apply instead of the slide
    // used by the other entries.
    entry<Route.CustomerSearch> {
        val viewModel = assistedMetroViewModel<CustomerPickerViewModel, CustomerPickerViewModel.Factory> {
            // Null means no customer is left out of the search results.
            create(null)
        }
        // The search screen receives the modal rail state passed into counterpartiesEntries and is
        // told to lay out with a collapsed wide rail. Its create and view callbacks branch by
        // counterparty kind.
        CustomerSearchScreen(
            viewModel = viewModel,
            createCustomer = { openNewCustomer(navigator) },
            createBuyer = { openNewBuyer(navigator) },
            createCarrier = { openNewCarrier(navigator) },
            viewCustomer = {
                navigator.navigate(Route.CustomerView(it))
            },
            viewBuyer = {
                navigator.navigate(Route.BuyerView(it))
            },
            viewCarrier = {
                navigator.navigate(Route.CarrierView(it))
            },
            railState = modalLayoutState,
            suiteType = androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType.WideNavigationRailCollapsed,
        )
    }

    entry<Route.CustomerView>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val result = navigator.resultEventBus
        // Results arrive here after openCustomerSelect's picker sends a selection and goes back. A
        // null role means the pick was a merge partner, so the merge screen opens with this
        // customer first.
        ResultEffect<CustomerSelectionResult>(
            result
        ) {
            if (it.role == null) {
                navigator.navigate(Route.CustomerMerge(route.customerId, customerId2 = it.customerId))
            } else {
                // A selection that carries a role is meant for some other screen, so it is logged
                // and dropped rather than treated as a merge.
                Logger.e("Ignoring customer selection for ${it.role} on customer view")
            }
        }

        // The view model is keyed by the route's customer id, which the edit, merge and picker
        // helpers below reuse.
        val viewModel = assistedMetroViewModel<CustomerViewModel, CustomerViewModel.Factory> {
            create(route.customerId)
        }

        // Editing goes through openCustomerEdit, which replaces this entry, while choosing a merge
        // partner and opening tickets or pictures are navigate calls.
        CustomerViewScreen(
            editCustomer = {
                openCustomerEdit(navigator, route)
            },
            selectForMerge = {
                openCustomerSelect(navigator, route)
            },
            ticketClicked = {
                navigator.navigate(Route.Ticket(it))
            },
            navigateBack = {
                leaveCustomerView(navigator)
            },
            viewPicture = {
                openPicture(navigator, it)
            },
            viewModel = viewModel,
        )
    }

    // ===========================================================================
    // BUYERS
    // ===========================================================================

    entry<Route.BuyerView>(
        metadata = NavDisplay.transitionSpec {
            // Buyer screens use the same slide specs as the customer screens.
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<
                BuyerViewModel,
                BuyerViewModel.Factory
                > {
            // The buyer's id comes straight from the route, and the edit helper reuses it.
            create(route.id)
        }
        // A buyer view links to its shipments; viewBol opens a Shipment route with the value the
        // screen passes.
        BuyerViewScreen(
            editBuyer = { openBuyerEdit(navigator, route) },
            viewBol = { navigator.navigate(Route.Shipment(it)) },
            navigateBack = { leaveBuyerView(navigator) },
            viewModel = viewModel,
        )
    }

    // Reached from the buyer view with the buyer's id, or with a null id from search or the buyer
    // picker to create a new buyer.
    entry<Route.BuyerEdit>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<
                BuyerEditViewModel,
                BuyerEditViewModel.Factory
                > {
            // A null route id, as passed by openNewBuyer and openNewBuyerFromSelect, gives an
            // empty editor for a new buyer.
            create(
                route.id
            )
        }
        // The saved value goes on the result bus before leaving, so a screen that opened this
        // editor and listens for that type receives it once it is shown again.
        BuyerEditScreen(
            saved = {
                navigator.resultEventBus.sendResult(it)
                leaveBuyerEdit(navigator)
            },
            viewModel = viewModel,
            navigateBack = { leaveBuyerEdit(navigator) },
        )
    }

    entry<Route.BuyerSelect>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) {
        // The buyer picker takes no route arguments, so the plain view model factory is used
        // instead of an assisted one.
        val viewModel = metroViewModel<BuyerSelectViewModel>()
        // onBackSaved sends the chosen buyer and then leaves, while onBack leaves without a
        // result.
        BuyerSelectScreen(
            onBack = {
                leaveBuyerSelect(navigator)
            },
            viewModel = viewModel,
            onBackSaved = {
                navigator.resultEventBus.sendResult(it)
                leaveBuyerSelect(navigator)
            },
            onShowNewBuyer = {
                openNewBuyerFromSelect(navigator)
            },
        )
    }

    // ===========================================================================
    // CARRIERS
    // ===========================================================================

    entry<Route.CarrierView>(
        metadata = NavDisplay.transitionSpec {
            // Carrier screens use the same slide specs as the customer screens.
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<
                CounterpartyDetailViewModel,
                CounterpartyDetailViewModel.DetailFactory
                > {
            // The carrier id is unwrapped with value here, whereas the carrier editor gets
            // route.id as it is.
            create(route.id.value)
        }

        // Mirrors the buyer view: edit with the same id, open shipments, or go back.
        CarrierViewScreen(
            editCarrier = { openCarrierEdit(navigator, route) },
            viewBol = { navigator.navigate(Route.Shipment(it)) },
            navigateBack = { leaveCarrierView(navigator) },
            viewModel = viewModel,
        )
    }

    // The carrier picker follows the buyer picker's pattern: send the chosen value and leave, or
    // leave with nothing.
    entry<Route.CarrierSelect>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) {
        // No route arguments feed this view model, so the plain factory is used.
        val viewModel = metroViewModel<CarrierSelectViewModel>()
        // onShowNewCarrier opens the carrier editor with a null id.
        CarrierSelectScreen(
            onBack = { leaveCarrierSelect(navigator) },
            onBackSaved = {
                navigator.resultEventBus.sendResult(it)
                leaveCarrierSelect(navigator)
            },
            onShowNewCarrier = { openNewCarrierEdit(navigator) },
            viewModel = viewModel,
        )
    }

    // Reached with the carrier's id from the carrier view, or with null from search or the carrier
    // picker.
    entry<Route.CarrierEdit>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<
                CarrierEditViewModel,
                CarrierEditViewModel.Factory
                > {
            // A null id gives an empty editor for a new carrier.
            create(
                route.id
            )
        }
        // Same save flow as the buyer editor: the result is sent first, then the entry is left.
        CarrierEditScreen(
            saved = {
                navigator.resultEventBus.sendResult(it)
                leaveCarrierEdit(navigator)
            },
            viewModel = viewModel,
            navigateBack = { leaveCarrierEdit(navigator) },
        )
    }

    // ===========================================================================
    // VEHICLES
    // ===========================================================================

    entry<Route.VehicleSelect>(
        metadata = NavDisplay.transitionSpec {
            // Vehicle screens use the same slide specs as the customer screens.
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<VehicleSelectViewModel, VehicleSelectViewModel.Factory> {
            // The picker receives every customer id in the route, while openVehicleEdit only
            // forwards the first of them.
            create(route.customerIds)
        }
        // A picked vehicle goes on the result bus before leaving. navigateToCreate opens the
        // editor for a new vehicle.
        VehicleSelectScreen(
            navigateBack = { leaveVehicleSelect(navigator) },
            selectedVehicle = {
                navigator.resultEventBus.sendResult(it)
                leaveVehicleSelect(navigator)
            },
            navigateToCreate = { openVehicleEdit(navigator, route) },
            viewModel = viewModel,
        )
    }

    // Opened by the vehicle picker with a null vehicle id and the first customer id of the
    // picker's route.
    entry<Route.VehicleEdit>(
        metadata = NavDisplay.transitionSpec {
            slideInHorizontally(initialOffsetX = { it }) togetherWith slideOutHorizontally(targetOffsetX = { -it })
        } + NavDisplay.popTransitionSpec {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        } + NavDisplay.predictivePopTransitionSpec { _ ->
            slideInHorizontally(initialOffsetX = { -it }) togetherWith slideOutHorizontally(targetOffsetX = { it })
        },
    ) { route ->
        val viewModel = assistedMetroViewModel<VehicleEditViewModel, VehicleEditViewModel.Factory> {
            // The customer id is unwrapped with value before it reaches the view model.
            create(route.vehicleId, route.customerId.value)
        }

        val result = navigator.resultEventBus
        // Unlike the customer editor, no key is checked: any camera value that arrives here is
        // taken as the vehicle picture. openVehicleCamera passes a null key.
        ResultEffect<CameraReturnValue>(
            result
        ) {
            // The camera's path string is wrapped in a kotlinx.io Path before the view model gets
            // it.
            viewModel.onPictureSelected(Path(it.path))
        }

        // A saved vehicle is sent first, so the screen returned to can receive it.
        VehicleEditScreen(
            onBackSaved = {
                navigator.resultEventBus.sendResult(it)
                // If we are coming from a ticket, we want to go back to the ticket
                if (navigator.navigationState.backStack.any { it is Route.Ticket }) {
                    // With a stack such as Ticket, VehicleSelect, VehicleEdit, this pops back to
                    // the Ticket entry, skipping the picker. Without a ticket in the stack, a
                    // single goBack returns to whatever opened the editor.
                    navigator.popUntil(Route.Ticket::class)
                } else {
                    navigator.goBack()
                }
            },
            onShowCamera = { openVehicleCamera(navigator) },
            onBack = { leaveVehicleEdit(navigator) },
            viewModel = viewModel,
        )

    }
}

/**
 * The false flag means that after a save the editor replaces itself with the customer view instead
 * of sending a selection result.
 */
private fun openNewCustomer(navigator: Navigator) {
    // A null customer id marks the editor as creating a new customer, which also turns mergeWith
    // into a logged no-op.
    navigator.navigate(Route.CustomerEdit(null, false))
}

/**
 * Used by the search screen; the null id asks the buyer editor for a new record.
 */
private fun openNewBuyer(navigator: Navigator) {
    navigator.navigate(Route.BuyerEdit(null))
}

/**
 * Used by the search screen; the null id asks the carrier editor for a new record.
 */
private fun openNewCarrier(navigator: Navigator) {
    navigator.navigate(Route.CarrierEdit(null))
}

private fun leaveBuyerEdit(navigator: Navigator) {
    navigator.goBack()
}

private fun openBuyerEdit(navigator: Navigator, route: Route.BuyerView) {
    // The buyer's id is reused, so the editor loads the buyer that was on screen.
    navigator.navigate(Route.BuyerEdit(route.id))
}

private fun leaveBuyerSelect(navigator: Navigator) {
    navigator.goBack()
}

/**
 * Builds the same route as openNewBuyer, so a buyer created from the picker uses the same editor
 * and save flow.
 */
private fun openNewBuyerFromSelect(navigator: Navigator) {
    navigator.navigate(Route.BuyerEdit(null))
}

private fun leaveBuyerView(navigator: Navigator) {
    navigator.goBack()
}

private fun leaveCarrierEdit(navigator: Navigator) {
    navigator.goBack()
}

private fun leaveCarrierSelect(navigator: Navigator) {
    navigator.goBack()
}

private fun openNewCarrierEdit(navigator: Navigator) {
    // Builds the same route as openNewCarrier; only the caller differs.
    navigator.navigate(Route.CarrierEdit(null))
}

private fun openCarrierEdit(navigator: Navigator, route: Route.CarrierView) {
    // The route id is passed as it is, unlike the carrier view model, which receives its value.
    navigator.navigate(Route.CarrierEdit(route.id))
}

private fun leaveCarrierView(navigator: Navigator) {
    navigator.goBack()
}

private fun openCustomerEdit(navigator: Navigator, route: Route.CustomerView) {
    // replace rather than navigate puts the editor in the view's slot, and the false flag makes a
    // save put the view back.
    navigator.replace(Route.CustomerEdit(route.customerId, false))
}

private fun leaveCustomerView(navigator: Navigator) {
    navigator.goBack()
}

private fun openCustomerSelect(navigator: Navigator, route: Route.CustomerView) {
    // The viewed customer's id goes into the picker route, which the picker's view model receives
    // as ignoredCustomerId.
    navigator.navigate(Route.CustomerSelect(route.customerId))
}

private fun openPicture(navigator: Navigator, picture: Picture) {
    // The whole Picture is placed in the route instead of an id.
    navigator.navigate(Route.Picture(picture))
}

private fun openVehicleEdit(navigator: Navigator, route: Route.VehicleSelect) {
    // The route's customerIds must not be empty, since first throws NoSuchElementException on an
    // empty list. Only the first customer is tied to the new vehicle.
    navigator.navigate(Route.VehicleEdit(null, route.customerIds.first()))
}

private fun openVehicleCamera(navigator: Navigator) {
    // The key is null because the vehicle editor's ResultEffect takes any camera result without
    // checking a label.
    navigator.navigate(Route.Camera(CameraPurpose.VehicleCapture, null))
}

private fun leaveVehicleEdit(navigator: Navigator) {
    navigator.goBack()
}

/**
 * Leaving sends nothing, so a screen waiting for a vehicle receives no result on this path.
 */
private fun leaveVehicleSelect(navigator: Navigator) {
    navigator.goBack()
}
