package com.sydelio.feature.catalog.holder

/**
 * Empty singleton with a nested empty singleton.
 */
object CatalogHolder {
    /**
     * Initialized on its own first access, not together with CatalogHolder.
     */
    object SingletonHolder
}
