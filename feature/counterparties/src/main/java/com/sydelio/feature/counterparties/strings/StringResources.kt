package com.sydelio.feature.counterparties.strings

object StringResources {
    /**
     * Empty receiver that label keys such as saveBuyerLabel extend.
     */
    object LabelKeys
}
