package com.sydelio.feature.counterparties

import com.sydelio.feature.counterparties.strings.StringResources
import com.sydelio.feature.counterparties.strings.buyerSearchTitle
import com.sydelio.feature.counterparties.strings.carrierSearchTitle
import com.sydelio.feature.counterparties.strings.customerSearchTitle
import org.jetbrains.compose.resources.StringResource

/**
 * Tabs follow declaration order, so moving an entry changes its ordinal and its position in
 * entries.
 */
enum class SearchTab(val title: StringResource) {
    CUSTOMER(customerSearchTitle(StringResources.LabelKeys)),
    BUYER(buyerSearchTitle(StringResources.LabelKeys)),
    CARRIER(carrierSearchTitle(StringResources.LabelKeys)),
}
