/*
 * Holds the customer view's busy flag and back-navigation request.
 */
package com.sydelio.feature.counterparties

/**
 * Both flags start false.
 */
data class CustomerViewUiState(
    val busy: Boolean = false,
    val navigateBack: Boolean = false,
)
