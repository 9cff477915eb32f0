/*
 * Maps a Reports route to its entry content key using the navigation library's default key.
 */
package com.sydelio.feature.reports

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

internal object ReportsEntryKeyFunction : (Route.Reports) -> Any {
    override fun invoke(key: Route.Reports): Any {
        return defaultContentKey(key)
    }
}
