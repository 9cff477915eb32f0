package com.sydelio.feature.inventory.labels

/** Receiver for the inventory part's resource accessors. */
internal object Res {
    /** Receiver for the inventory part's string accessors. */
    object string
}
