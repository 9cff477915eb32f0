/*
 * File and display helpers. FileCopier copies through java.nio, and copyPath copies through a
 * kotlinx-io FileSystem. The rest trim company names, test bytes for the JPEG marker, list the
 * licence picture extensions, and render dates and times as text.
 */
package com.sydelio.core.common.util

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import kotlinx.io.buffered
import kotlinx.io.readByteArray

/** Copies files within the program's storage. */
object FileCopier {
    /**
     * Creates location and any missing parents, then copies; location is created independently of
     * target, and source and target are converted to java.nio paths through their text.
     */
    suspend fun copy(location: java.nio.file.Path, source: Path, target: Path) {
        java.nio.file.Files.createDirectories(location)
        // An existing target file is overwritten instead of making the copy fail.
        java.nio.file.Files.copy(java.nio.file.Path.of(source.toString()), java.nio.file.Path.of(target.toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
    }
}

/**
 * Reads the whole source into memory before opening the target, so memory use grows with the
 * file's size.
 */
suspend fun copyPath(fileSystem: FileSystem, source: Path, target: Path) {
    val bytes = fileSystem.source(source).buffered().use { it.readByteArray() }
    fileSystem.sink(target).buffered().use { it.write(bytes) }
}

/**
 * Blank or whitespace-only names come out as empty text, the same as null.
 */
object Formatters {
    /** The company's name, or an empty text. */
    fun formatCompanyName(name: String?): String = name?.trim().orEmpty()
}

/**
 * size > 3 demands at least four bytes, so a three-byte array is never reported as JPEG.
 */
object ImageUtils {
    /** Whether [bytes] start with the JPEG marker. */
    fun isJpeg(bytes: ByteArray): Boolean = bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() && bytes[2] == 0xFF.toByte()
}

/** The picture files the licence picker offers. */
fun pictureFileExtensions(): Set<String> = setOf("jpg", "jpeg")

/**
 * The ISO-8601 text of the date: year, month and day joined by hyphens.
 */
fun LocalDate.toDisplayString(): String = toString()

/**
 * Date in ISO form, then hour and minute padded to two digits in the system zone, so hour 7 and
 * minute 5 give "07:05".
 */
fun Instant.formatDateTime(): String = toLocalDateTime(TimeZone.currentSystemDefault()).let { "${it.date} ${it.hour.toString().padStart(2, '0')}:${it.minute.toString().padStart(2, '0')}" }
