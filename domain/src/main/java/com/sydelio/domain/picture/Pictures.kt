/*
 * Declares how a vehicle's picture is looked up and uploaded, and keeps picture files in a single
 * folder. saveImage returns a file that is already directly in the folder unchanged; otherwise it
 * copies the file under a random-UUID prefix added to its own name. saveBytes writes the bytes to
 * a new .jpg with a random name. Both create the folder first.
 */
package com.sydelio.domain.picture

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Picture
import com.sydelio.core.model.UserId
import com.sydelio.core.model.VehicleId
import kotlinx.io.files.Path

/** The picture kept with a vehicle. */
interface PictureRepository {
    suspend fun getPicture(vehicleId: VehicleId): Picture?
}

/** Keeps a picture file as a vehicle's picture. */
interface PictureUploader {
    suspend fun upload(accountId: AccountId, authorId: UserId, vehicleId: VehicleId, picturePath: Path)
}

/** Copies picture files into the program's picture folder. */
class PictureStore(val folder: java.nio.file.Path) {
    /** Copies [path] into the folder unless it is there already; returns the kept file. */
    fun saveImage(path: Path): Path {
        val source = java.nio.file.Path.of(path.toString())
        // Parents are compared as absolute paths, so a relative path into the folder also counts
        // as kept, while files in its subfolders are copied.
        if (source.toAbsolutePath().parent == folder.toAbsolutePath()) return path
        java.nio.file.Files.createDirectories(folder)
        val target = folder.resolve("${kotlin.uuid.Uuid.random()}-${source.fileName}")
        java.nio.file.Files.copy(source, target)
        return Path(target.toString())
    }

    /** Writes [bytes] as a new JPEG file in the folder. */
    fun saveBytes(bytes: ByteArray): Path {
        java.nio.file.Files.createDirectories(folder)
        val target = folder.resolve("${kotlin.uuid.Uuid.random()}.jpg")
        java.nio.file.Files.write(target, bytes)
        return Path(target.toString())
    }
}
