/*
 * Wraps a quick word with the id of the account it belongs to, the form in which it is stored.
 */
package com.sydelio.domain.mapper

import com.sydelio.core.model.AccountId
import com.sydelio.core.model.QuickWord

/** A quick word as stored: with its account. */
data class QuickWordRecord(val accountId: AccountId, val word: QuickWord)

object QuickWordMapper {
    fun map(word: QuickWord, accountId: AccountId): QuickWordRecord = QuickWordRecord(accountId, word)
}
