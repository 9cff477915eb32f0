/*
 * Turns keys into Compose StringResources by reading the compiled .cvr string files directly.
 * index lazily scans each language's file once and records every string entry's byte range.
 * designString combines the English and Spanish ranges into one StringResource and caches it by
 * key under a lock.
 */
@file:OptIn(InternalResourceApi::class)

package com.sydelio.ui.designsystem.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/** The design system's resources; its strings are the extension properties on [Res.string]. */
object Res {
    /**
     * Empty holders that serve only as receivers for the extension properties.
     */
    object string

    object drawable
}

private const val DIR = "composeResources/com.sydelio.ui.designsystem.resources"

/** Each entry's byte offset and length in one .cvr file, by key. */
private fun index(file: String): Map<String, Pair<Long, Long>> {
    val bytes = Res::class.java.classLoader.getResource(file)!!.readBytes()
    val entries = mutableMapOf<String, Pair<Long, Long>>()
    var start = 0
    for (i in bytes.indices) {
        if (bytes[i] == '\n'.code.toByte()) {
            val line = String(bytes, start, i - start, Charsets.UTF_8)
            // Only string entries are kept, keyed by their second |-separated field. The range
            // excludes the newline, so a line starting at byte 40 whose newline is at 60 maps to
            // (40, 20).
            if (line.startsWith("string|")) entries[line.split('|')[1]] = start.toLong() to (i - start).toLong()
            start = i + 1
        }
    }
    return entries
}

private val english by lazy { index("$DIR/values/strings.commonMain.cvr") }
private val spanish by lazy { index("$DIR/values-es/strings.commonMain.cvr") }
private val strings = mutableMapOf<String, StringResource>()

/** The design system's string [key], found in its .cvr files. */
internal fun designString(key: String): StringResource =
    synchronized(strings) {
        strings.getOrPut(key) {
            // getValue throws if the key is missing from either file, and then nothing is cached
            // for it.
            val (enOffset, enSize) = english.getValue(key)
            val (esOffset, esSize) = spanish.getValue(key)
            // The es item carries a language qualifier and the English item none, so Spanish
            // locales get Spanish and every other locale falls back to English.
            StringResource(
                "string:$key",
                key,
                setOf(
                    ResourceItem(setOf(LanguageQualifier("es")), "$DIR/values-es/strings.commonMain.cvr", esOffset, esSize),
                    ResourceItem(emptySet(), "$DIR/values/strings.commonMain.cvr", enOffset, enSize),
                ),
            )
        }
    }

