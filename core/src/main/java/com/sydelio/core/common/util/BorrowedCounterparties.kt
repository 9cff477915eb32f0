package com.sydelio.core.common.util

import kotlinx.datetime.LocalDate

// Borrowed from catalog (001), which owns formatDate.
fun formatDate(date: LocalDate): String = date.toString()
