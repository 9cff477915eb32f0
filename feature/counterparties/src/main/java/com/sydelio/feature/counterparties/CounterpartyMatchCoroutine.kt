package com.sydelio.feature.counterparties

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Looks up a customer, other than the one being edited, that matches the form's license number and
 * names, stores it in the state and then clears the running job.
 */
internal class CounterpartyMatchCoroutine(
    private val form: CustomerForm,
    private val viewModel: CustomerEditViewModel,
) {
    /**
     * A first name alone never triggers a search. Blank fields are passed as null, and the
     * customer being edited is skipped among the results.
     */
    suspend fun runSuspending(scope: CoroutineScope) {
        // Only searches when there is a license number or a last name
        val existingCustomer = if (form.licenseNumber.isNullOrBlank()
            && form.lastName.isNullOrBlank()
        ) null else viewModel.repository.search(
            accountId = viewModel.accountId,
            licenseNumber = form.licenseNumber.takeUnless { it.isNullOrBlank() },
            firstName = form.firstName.takeUnless { it.isNullOrBlank() },
            lastName = form.lastName.takeUnless { it.isNullOrBlank() },
        ).find { it.id != viewModel.customerId }

        // A null result replaces any earlier match.
        viewModel.mutableState.update {
            it.copy(
                matchedCustomer = existingCustomer
            )
        }
        // Cleared only after the state holds the result.
        viewModel.setMatchJob(null)
    }
}
