/*
 * Gives each signature route the navigation library's default content key, with no change.
 */
package com.sydelio.feature.signature

import androidx.navigation3.runtime.defaultContentKey
import com.sydelio.ui.navigation.Route

internal val SignatureContentKey: (Route.Signature) -> Any = { defaultContentKey(it) }
