/*
 * Singleton function that ignores its argument and always returns null.
 */
package com.sydelio.feature.catalog

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
