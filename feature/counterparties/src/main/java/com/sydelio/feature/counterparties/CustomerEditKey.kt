/*
 * Maps a Route.CustomerEdit to its content key through navigation3's defaultContentKey.
 */
package com.sydelio.feature.counterparties

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

val CustomerEditKey = { r: Route.CustomerEdit -> defaultContentKey(r) }
