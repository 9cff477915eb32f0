package com.sydelio.core.common.value

/** The weight typed in [text], or null when it is not a number. */
fun parseWeight(text: String): Weight? = text.trim().toBigDecimalOrNull()?.let { Weight(it) }
