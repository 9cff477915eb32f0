/*
 * Checks that TextUtils.midKey returns a valid key strictly between its bounds, where null leaves
 * that side open. This includes close pairs such as "b" and "bb". It also checks that thirty
 * inserts in a row at the front keep producing ever smaller valid keys.
 */
package com.sydelio.feature.catalog

import com.sydelio.core.common.util.TextUtils
import kotlin.test.assertTrue
import org.junit.Test

class ReorderRulesTest {
    @Test
    fun midKeySortsBetweenItsBounds() {
        val pairs = listOf(null to null, "m" to null, null to "m", "m" to "n", "a" to "b", "mz" to "n", "b" to "bb", "az" to "b")
        for ((prev, next) in pairs) {
            val key = TextUtils.midKey(prev, next)
            assertTrue(TextUtils.isValid(key), "$key")
            assertTrue(prev == null || prev < key, "$prev < $key")
            assertTrue(next == null || key < next, "$key < $next")
        }
    }

    @Test
    fun repeatedInsertsAtTheFrontStayOrdered() {
        var first = TextUtils.midKey(null, null)
        repeat(30) {
            val key = TextUtils.midKey(null, first)
            assertTrue(key < first && TextUtils.isValid(key))
            first = key
        }
    }
}
