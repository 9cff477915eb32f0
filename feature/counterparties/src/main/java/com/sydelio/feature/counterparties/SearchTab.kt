/*
 * Lists three search tabs, customer, buyer and carrier, each carrying the string resource used as
 * its title; declaration order fixes their ordinal and the order of entries.
 */
package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.resources.Res
import com.sydelio.feature.counterparties.resources.buyer_search_title
import com.sydelio.feature.counterparties.resources.carrier_search_title
import com.sydelio.feature.counterparties.resources.customer_search_title

import org.jetbrains.compose.resources.StringResource

enum class SearchTab(val title: StringResource) {
    CUSTOMER(Res.string.customer_search_title),
    BUYER(Res.string.buyer_search_title),
    CARRIER(Res.string.carrier_search_title),
}
