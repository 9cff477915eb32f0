/*
 * Screen state holding one flag, printing, which starts as false.
 */
package com.sydelio.feature.inventory

data class ShipmentUiState(
    val printing: Boolean = false,
)
