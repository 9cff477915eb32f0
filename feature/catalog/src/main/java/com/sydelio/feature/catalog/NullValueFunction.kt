/*
 * Stateless singleton function mapping every input, including null, to null.
 */
package com.sydelio.feature.catalog

object NullValueFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
