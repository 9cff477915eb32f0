/*
 * Renders a LocalDate as its ISO-8601 text, an overload beside the localized formatDate for
 * instants.
 */
package com.sydelio.core.common.util

import kotlinx.datetime.LocalDate

fun formatDate(date: LocalDate): String = date.toString()
