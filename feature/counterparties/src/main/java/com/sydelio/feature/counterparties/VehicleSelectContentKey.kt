/*
 * Keys VehicleSelect route content with the navigation library's default content key.
 */
package com.sydelio.feature.counterparties

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

internal val VehicleSelectContentKey = { route: Route.VehicleSelect -> defaultContentKey(route) }
