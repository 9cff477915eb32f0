/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.sydelio.feature.reports

internal object NullReturningFunction : ((Any?) -> Nothing?) {
    override fun invoke(key: Any?): Nothing? = null
}
