/*
 * Supplies the content key for Prices route entries by passing the route to Navigation 3's
 * defaultContentKey.
 */
package com.sydelio.feature.catalog

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

internal object PricesContentKey : (Route.Prices) -> Any {
    override fun invoke(route: Route.Prices): Any {
        return defaultContentKey(route)
    }
}
