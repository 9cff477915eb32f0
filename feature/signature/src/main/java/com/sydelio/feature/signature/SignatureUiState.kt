package com.sydelio.feature.signature

import com.sydelio.core.model.SignatureTicket

/** State of the signature screen. [cashierFlow] stays null until it is known. */
data class SignatureUiState(
    val ticket: SignatureTicket? = null,
    val tabletModel: String? = null,
    val busy: Boolean = false,
    val cashierFlow: Boolean? = null,
    val finished: Boolean = false,
)
