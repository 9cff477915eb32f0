/*
 * Side-detection outcome: nullable page indexes for front and back, or ask the operator.
 */
package com.sydelio.feature.counterparties

sealed interface SideChoice {
    data class Sides(val front: Int?, val back: Int?) : SideChoice
    data object AskOperator : SideChoice
}
