/*
 * Reads startup settings from system properties or environment variables. Any setting left unset
 * falls back to a default under a .sydelio folder in the user's home.
 */
package com.sydelio.core.preference

import java.nio.file.Path
import kotlin.io.path.Path

/**
 * The settings the program reads at start: each one a Java system property (-Dname=value) or, in
 * its place, an environment variable.
 */
data class Settings(
    /** The SQLite file of the store: sydelio.store / SYDELIO_STORE. */
    val storePath: Path,
    /** The name of the user the sign-in stand-in signs in: sydelio.user / SYDELIO_USER. */
    val userName: String,
    /** Where the printer stand-in writes each print job as a PDF: sydelio.printFolder / SYDELIO_PRINT_FOLDER. */
    val printFolder: Path,
) {
    companion object {
        /**
         * Only a path is built here; nothing on disk is created or checked.
         */
        private val home = Path(System.getProperty("user.home"), ".sydelio")

        /**
         * The system property wins when both it and the environment variable are set.
         */
        private fun read(property: String, variable: String): String? =
            System.getProperty(property) ?: System.getenv(variable)

        /**
         * Unset, the store is sydelio.db and prints go to a prints folder under home, and the user
         * defaults to "admin"; a given path is used as written.
         */
        fun fromEnvironment(): Settings =
            Settings(
                storePath = read("sydelio.store", "SYDELIO_STORE")?.let { Path(it) } ?: home.resolve("sydelio.db"),
                userName = read("sydelio.user", "SYDELIO_USER") ?: "admin",
                printFolder = read("sydelio.printFolder", "SYDELIO_PRINT_FOLDER")?.let { Path(it) } ?: home.resolve("prints"),
            )
    }
}
