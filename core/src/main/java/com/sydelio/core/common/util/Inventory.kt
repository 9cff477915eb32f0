/*
 * Formats instants and local dates in the default locale's localized styles. Timestamps use a
 * medium date and a short time in the system zone, and local dates use a medium date. parseUuid
 * trims the text and turns any parse failure into null. The file's JVM class is named
 * TimestampFormatter, the same name as the Instant extension.
 */
@file:JvmName("TimestampFormatter")

package com.sydelio.core.common.util

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.time.Instant
import kotlin.time.toJavaInstant
import kotlin.uuid.Uuid
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate

/** A moment in the local time zone, as date and time. */
fun formatTimestamp(instant: Instant): String =
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
        .format(instant.toJavaInstant().atZone(ZoneId.systemDefault()))

/** The same as [formatTimestamp], called on the moment. */
fun Instant.TimestampFormatter(): String = formatTimestamp(this)

/**
 * A LocalDate carries no zone, so unlike the timestamp formatter no zone is applied.
 */
fun LocalDateFormatter(date: LocalDate): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date.toJavaLocalDate())

/** The id in [text], or null when it is none. */
fun parseUuid(text: String): Uuid? = runCatching { Uuid.parse(text.trim()) }.getOrNull()
