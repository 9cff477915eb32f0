/*
 * Ignores its key and always returns null as the content key.
 */
package com.sydelio.feature.inventory

object NullContentKey : (Any?) -> Any? {
    override fun invoke(@Suppress("UNUSED_PARAMETER") key: Any?): Any? = null
}
