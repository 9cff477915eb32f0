/*
 * Keys BuyerSelect route content with the navigation default content key.
 */
package com.sydelio.feature.counterparties

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

internal val BuyerSelectContentKey = { route: Route.BuyerSelect -> defaultContentKey(route) }
