/*
 * Turns any edit signal into a freshly built customer form and reports it through a callback.
 * Invoking the suspend function object with a CharSequence ignores that text and passes all
 * seventeen stored holders (fourteen text fields and three mutable values) to createCustomerForm.
 * The result goes straight to onChange, so the receiver sees one complete form per call rather
 * than a single changed field.
 */
package com.sydelio.feature.counterparties

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import com.sydelio.core.model.price.PriceListId
import kotlinx.datetime.LocalDate

/**
 * Holding references to the states, not copies, means later edits are visible on the next call
 * without rebuilding this object.
 */
internal class CustomerDraftUpdateLambda(
    private val onChange: (CustomerForm?) -> Unit,
    private val nameState: TextFieldState,
    private val emailState: TextFieldState,
    private val phoneState: TextFieldState,
    private val taxIdState: TextFieldState,
    private val streetState: TextFieldState,
    private val cityState: TextFieldState,
    private val postcodeState: TextFieldState,
    private val countryState: TextFieldState,
    private val bankAccountState: TextFieldState,
    private val contactState: TextFieldState,
    private val noteState: TextFieldState,
    private val websiteState: TextFieldState,
    private val discountState: TextFieldState,
    private val creditLimitState: TextFieldState,
    private val birthDate: MutableState<LocalDate?>,
    private val issueDate: MutableState<LocalDate?>,
    private val priceListId: MutableState<PriceListId?>,
) : suspend (CharSequence) -> Unit {
    /**
     * The text passed in plays no part in the result; only the current content of the holders
     * counts.
     */
    override suspend fun invoke(charSequence: CharSequence) {
        // A null result is forwarded as is, since onChange accepts CustomerForm?.
        onChange.invoke(
            createCustomerForm(
                nameState = nameState,
                emailState = emailState,
                phoneState = phoneState,
                taxIdState = taxIdState,
                streetState = streetState,
                cityState = cityState,
                postcodeState = postcodeState,
                countryState = countryState,
                bankAccountState = bankAccountState,
                contactState = contactState,
                noteState = noteState,
                websiteState = websiteState,
                discountState = discountState,
                creditLimitState = creditLimitState,
                birthDate = birthDate,
                issueDate = issueDate,
                priceListId = priceListId,
            ),
        )
    }

}
