package com.sydelio.feature.catalog.resources

/**
 * The catalog's resources; its strings are the extension properties on [Res.string].
 */
object Res {
    /**
     * Initialized on its own first access, not together with Res.
     */
    object string
}
