/*
 * Routes user messages through MessageChannel, a shared flow that view models write into and the
 * window reads; the account helpers turn each failed ApiResult into such a message and return
 * null. Message keeps exactly one of plain text or a string resource, and the resource is looked
 * up only when resolved.
 */
package com.sydelio.ui.common.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.sydelio.core.model.Account
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.core.model.Category
import com.sydelio.domain.AccountRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/** A message for the user: plain text or a string resource. */
class Message private constructor(private val text: String?, private val res: StringResource?) {
    constructor(text: String) : this(text, null)

    constructor(res: StringResource) : this(null, res)

    /**
     * res is never null here, since every public constructor sets exactly one of the two.
     */
    suspend fun resolve(): String = text ?: getString(res!!)
}

/** Where view models send messages; the window shows each one in its snackbar. */
class MessageChannel {
    /**
     * With DROP_OLDEST, tryEmit never fails: a 17th message waiting for a slow collector pushes
     * out the oldest. Having no replay, the flow does not keep a message sent while nothing
     * collects.
     */
    private val flow = MutableSharedFlow<Message>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val messages: SharedFlow<Message> = flow

    fun send(message: Message) {
        flow.tryEmit(message)
    }
}

/** The account, or null after telling the user why it could not be read. */
suspend fun AccountRepository.fetchAccount(accountId: AccountId, messages: MessageChannel): Account? =
    when (val result = getAccount(accountId)) {
        is ApiResult.Success -> result.value
        is ApiResult.ServerError -> null.also { messages.send(Message("Server error: ${result.message}")) }
        ApiResult.NetworkError -> null.also { messages.send(Message("Network error")) }
    }

suspend fun loadAccount(repository: AccountRepository, accountId: AccountId, messages: MessageChannel): Account? =
    repository.fetchAccount(accountId, messages)

/** Categories carry no colours in this program: their headings use the theme's. */
val Category.backgroundColor: Color? get() = null

val Category.textColor: Color? get() = null

/** Black or white, whichever reads better on this colour. */
fun Color.contrastColor(): Color = if (luminance() > 0.5f) Color.Black else Color.White
