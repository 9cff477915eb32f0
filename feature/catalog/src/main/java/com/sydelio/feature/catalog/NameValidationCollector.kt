package com.sydelio.feature.catalog

import androidx.compose.runtime.MutableState

/**
 * Writes the message for the first failing rule into messageState and raises isError. A passing name
 * only clears the flag and keeps the old message.
 */
internal class NameValidationCollector(
    private val emptyName: String,
    private val existingNames: List<String>,
    private val duplicateMessage: String,
    private val messageState: MutableState<String>,
    private val isError: MutableState<Boolean>
) {
    suspend fun invokeWithText(value: CharSequence) {
        val trimmed = value.trim().toString()
        if (trimmed.isEmpty()) {
            writeText(messageState, emptyName)
            writeFlag(isError, true)
            return
        }
        // Ignores case and surrounding spaces, so " steel" clashes with an existing "Steel ".
        if (existingNames.any { it.trim().equals(trimmed, ignoreCase = true) }) {
            writeText(messageState, duplicateMessage)
            writeFlag(isError, true)
            return
        }
        writeFlag(isError, false)
    }
}
