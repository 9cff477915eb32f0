/*
 * Maps a Route.CarrierSelect to its content key using navigation3's defaultContentKey.
 */
package com.sydelio.feature.counterparties

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

val CarrierSelectKey = { r: Route.CarrierSelect -> defaultContentKey(r) }
