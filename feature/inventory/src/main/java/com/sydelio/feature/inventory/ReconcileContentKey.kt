/*
 * Returns defaultContentKey for each Route.Reconcile key, adding no custom key logic.
 */
package com.sydelio.feature.inventory

import androidx.navigation3.runtime.defaultContentKey

import com.sydelio.ui.navigation.Route

object ReconcileContentKey : (Route.Reconcile) -> Any? {
    override fun invoke(key: Route.Reconcile): Any? = defaultContentKey(key)
}
