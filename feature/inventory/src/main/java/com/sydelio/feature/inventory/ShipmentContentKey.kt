/*
 * Passes a Route.Shipment key to defaultContentKey and returns that result unchanged.
 */
package com.sydelio.feature.inventory

import androidx.navigation3.runtime.defaultContentKey

import com.sydelio.ui.navigation.Route

object ShipmentContentKey : (Route.Shipment) -> Any? {
    override fun invoke(key: Route.Shipment): Any? = defaultContentKey(key)
}
