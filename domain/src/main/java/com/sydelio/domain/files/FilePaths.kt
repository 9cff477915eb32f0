/*
 * Creates the folder if needed and names a new .jpg in it with a random UUID.
 */
package com.sydelio.domain.files

import kotlinx.io.files.Path

/** New file names in a folder. */
object FilePaths {
    fun newPath(folder: java.nio.file.Path): Path {
        java.nio.file.Files.createDirectories(folder)
        return Path(folder.resolve("${kotlin.uuid.Uuid.random()}.jpg").toString())
    }
}
