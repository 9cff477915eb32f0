/*
 * Models a stored picture with who added it and when, and why the camera is opened; uri is read as
 * a file path elsewhere in the model.
 */
package com.sydelio.core.model

import kotlin.time.Instant
import kotlin.uuid.Uuid

/** A stored picture file (a licence side or a vehicle), [uri] being its path. */
data class Picture(
    val uri: String,
    val ownerId: Uuid,
    val vehicleId: Uuid,
    val addedByUsername: String,
    val addedByAccountAvatar: String,
    val addedAt: Instant,
    val editedAt: Instant?,
)

/** What the camera is opened for. */
enum class CameraPurpose {
    LicenseCapture,
    VehicleCapture,
}
