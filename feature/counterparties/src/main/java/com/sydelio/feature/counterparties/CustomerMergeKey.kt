/*
 * Maps a Route.CustomerMerge to its content key through navigation3's defaultContentKey.
 */
package com.sydelio.feature.counterparties

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

val CustomerMergeKey = { r: Route.CustomerMerge -> defaultContentKey(r) }
