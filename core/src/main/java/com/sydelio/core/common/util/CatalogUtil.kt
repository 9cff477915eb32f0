/*
 * Builds text sort keys, plus small flow and date helpers. TextUtils.midKey walks prev and next
 * one character place at a time. Where the two bounds leave no gap, it copies a character and
 * moves on. At the first place with a gap it stops. The combineTransformLatest functions pair up
 * the newest values of their flows and run transform once per combination, and a newer combination
 * cancels the run that is still going. formatDate renders an instant as a localized medium date in
 * the system time zone.
 */
package com.sydelio.core.common.util

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.time.Instant
import kotlin.time.toJavaInstant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Sort keys that order as text: each a run of lowercase letters. */
object TextUtils {
    /**
     * FIRST - 1 and LAST + 1 serve midKey as open bounds just below and just above the allowed
     * letters.
     */
    private const val FIRST = 'a'
    private const val LAST = 'z'

    /**
     * A trailing FIRST is rejected because no key could sort between such a key and its prefix:
     * nothing lies between "b" and "ba".
     */
    fun isValid(key: String): Boolean = key.isNotEmpty() && key.all { it in FIRST..LAST } && key.last() != FIRST

    /** A key that sorts after [prev] and before [next] (either may be null: no bound). */
    fun midKey(prev: String?, next: String?): String {
        // A missing lower bound acts as an empty key, so every place of it reads as below FIRST.
        val low = prev.orEmpty()
        // Stays true while the result still equals next's prefix; once a chosen character is below
        // next's, later places are free up to LAST.
        var bounded = next != null
        val result = StringBuilder()
        var i = 0
        while (true) {
            // Past the end of prev any letter is above the bound, which lets the key grow longer
            // than prev.
            val lo = low.getOrNull(i) ?: (FIRST - 1)
            // With equal prev and next no place ever has room, and the require below throws after
            // 256 places.
            val hi = if (!bounded) LAST + 1 else (next!!.getOrNull(i) ?: (FIRST - 1))
            // With no bounds at all the midpoint of the two open bounds is 'm', so midKey(null,
            // null) is "m" and midKey("m", null) is "t".
            val mid = lo + (hi - lo) / 2
            // Room needs at least one character strictly between lo and hi; refusing mid == FIRST
            // keeps the result valid, so midKey(null, "b") skips 'a' here and returns "am".
            if (hi - lo > 1 && mid != FIRST) {
                result.append(mid)
                return result.toString()
            }
            // No room at this place: keep the lower character and look one place further.
            val c = if (lo < FIRST) FIRST else lo
            // A place below FIRST becomes FIRST, so the key holds only letters and still sorts no
            // lower than prev.
            result.append(c)
            // Example midKey("b", "c"): 'b' has no room under 'c' but is below it, so the next
            // place is unbounded and the result is "bm".
            if (c < hi) bounded = false
            i++
            require(i < 256) { "No key between $prev and $next" }
        }
    }
}

/** Like combine, but each new pair cancels the flow that the previous one started. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <A, B, R> combineTransformLatest(a: Flow<A>, b: Flow<B>, transform: suspend FlowCollector<R>.(A, B) -> Unit): Flow<R> =
    combine(a, b) { x, y -> x to y }.flatMapLatest { (x, y) -> flow { transform(x, y) } }

/**
 * Packs the latest three values into a Triple; each emission starts transform in a fresh flow, and
 * a newer Triple cancels that flow mid-way.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <A, B, C, R> combineTransformLatest(
    a: Flow<A>,
    b: Flow<B>,
    c: Flow<C>,
    transform: suspend FlowCollector<R>.(A, B, C) -> Unit,
): Flow<R> = combine(a, b, c) { x, y, z -> Triple(x, y, z) }.flatMapLatest { (x, y, z) -> flow { transform(x, y, z) } }

/** [instant] as a local date, in the default locale's medium style. */
fun formatDate(instant: Instant): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault()).format(instant.toJavaInstant())
