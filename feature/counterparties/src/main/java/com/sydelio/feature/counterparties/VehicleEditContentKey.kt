package com.sydelio.feature.counterparties

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

/** The content key of a [Route.VehicleEdit] entry. */
object VehicleEditContentKey : (Route.VehicleEdit) -> Any {
    /**
     * Uses the navigation library's default content key for the route.
     */
    override fun invoke(key: Route.VehicleEdit) = defaultContentKey(key)
}
