package com.sydelio.domain.files

import kotlinx.io.files.Path

/** New file names in a folder. */
object FilePaths {
    fun newPath(scope: java.nio.file.Path): Path {
        java.nio.file.Files.createDirectories(scope)
        return Path(scope.resolve("${kotlin.uuid.Uuid.random()}.jpg").toString())
    }
}
