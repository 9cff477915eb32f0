/*
 * Holds the part's resources; its strings hang off Res.string.
 */
package com.sydelio.feature.counterparties.resources

/** The part's resources; its strings are the extension properties on [Res.string]. */
object Res {
    object string
}
