/*
 * Exposes the work location as a flow; the flow may emit null.
 */
package com.sydelio.core.preference

import com.sydelio.core.model.LocationId
import kotlinx.coroutines.flow.Flow

/** The location the user works at. */
interface LocationPreferences {
    fun observeLocation(): Flow<LocationId?>
}
