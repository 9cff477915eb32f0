package com.sydelio.feature.inventory.resources

/** Receiver for the inventory part's resource accessors. */
internal object Res {
    /** Receiver for the inventory part's string accessors. */
    object string
}
