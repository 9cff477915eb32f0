/*
 * Models the customer comparison screen: both customers loaded, a finished merge carrying the kept
 * customer's id, or a busy message resource.
 */
package com.sydelio.feature.counterparties

import com.sydelio.core.model.Customer
import com.sydelio.core.model.CustomerId
import org.jetbrains.compose.resources.StringResource

sealed interface ComparisonState {
    data class ShowingCustomers(
        val customer1: Customer,
        val customer2: Customer,
    ) : ComparisonState

    data class Done(
        val customerId: CustomerId,
    ) : ComparisonState

    data class Busy(
        val messageRes: StringResource,
    ) : ComparisonState
}
