package com.sydelio.feature.counterparties

import com.sydelio.core.common.util.copyPath
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path

// Deferred copy of [source] to [target] on [fileSystem].
internal fun copyFileTask(fileSystem: FileSystem, source: Path, target: Path): suspend () -> Unit = {
    copyPath(fileSystem, source, target)
}
