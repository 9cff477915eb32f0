/*
 * Holds the edit state for one buyer under a given account.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.Buyer
import com.sydelio.core.model.BuyerId

/**
 * Starts with no buyer, not loaded and no saved id.
 */
data class BuyerEditUiState(
    val accountId: AccountId,
    val buyer: Buyer? = null,
    val loaded: Boolean = false,
    val saved: BuyerId? = null,
)
