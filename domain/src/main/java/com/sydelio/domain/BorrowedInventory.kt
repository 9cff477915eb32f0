package com.sydelio.domain

import com.sydelio.core.model.Account
import com.sydelio.core.model.AccountId

/** Reads the account that the program signed in to. */
fun interface AccountRepository {
    suspend fun account(accountId: AccountId): Account?
}
