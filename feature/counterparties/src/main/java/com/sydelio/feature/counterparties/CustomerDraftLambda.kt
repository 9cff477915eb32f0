/*
 * Rebuilds a customer form from a fixed set of Compose text and value holders each time it is
 * invoked, then hands the result to a callback. The class is a suspend function object that takes
 * a CharSequence, so it can be passed wherever that callback type is expected. Each call passes
 * all seventeen holders to createCustomerForm, so a change to any one field produces a whole new
 * form.
 */
package com.sydelio.feature.counterparties

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import com.sydelio.core.model.price.PriceListId
import kotlinx.datetime.LocalDate

/**
 * The holders themselves are stored, not their values at construction, so each call works from
 * whatever they contain at that moment.
 */
internal class CustomerDraftLambda(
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
     * The charSequence argument is never read; the form is built from the stored holders alone.
     */
    override suspend fun invoke(charSequence: CharSequence) {
        // onChange takes a nullable form, so whatever createCustomerForm returns, null included,
        // reaches it unchanged.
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
