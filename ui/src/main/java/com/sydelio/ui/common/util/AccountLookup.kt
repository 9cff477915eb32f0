/*
 * Keeps a queue of snackbar messages in a state flow and shows its head at the foot of the window.
 * SnackbarArea removes each message after its timeout or on its action, which brings the next one
 * forward. The account helpers read through the repository and push a message to the same queue
 * when the read fails.
 */
package com.sydelio.ui.common.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydelio.core.model.Account
import com.sydelio.core.model.AccountId
import com.sydelio.core.model.ApiResult
import com.sydelio.domain.AccountRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** Shows messages to the user, and looks up the account on their behalf. */
class AccountLookup {
    private val shown = MutableStateFlow<List<SnackbarMessage>>(emptyList())
    val messages: StateFlow<List<SnackbarMessage>> = shown

    fun show(message: SnackbarMessage) = shown.update { it + message }

    /**
     * Removes by equality, which for SnackbarMessage, a plain class, means the very same object;
     * list minus drops only its first occurrence.
     */
    fun dismiss(message: SnackbarMessage) = shown.update { it - message }
}

/**
 * Any result but Success, server and network errors alike, gives null and queues the same fixed
 * text.
 */
object AccountActions {
    /** The account, or null (with a message) when it can't be read. */
    suspend fun loadAccount(repository: AccountRepository, accountId: AccountId, lookup: AccountLookup): Account? =
        (repository.getAccount(accountId) as? ApiResult.Success)?.value ?: null.also { lookup.show(SnackbarMessage("Couldn't load the account")) }
}

suspend fun fetchAccount(repository: AccountRepository, accountId: AccountId, lookup: AccountLookup): Account? =
    AccountActions.loadAccount(repository, accountId, lookup)

/** The oldest message [lookup] holds, at the foot of the window, until it times out or is dismissed. */
@Composable
fun SnackbarArea(lookup: AccountLookup) {
    val message = lookup.messages.collectAsState().value.firstOrNull() ?: return
    // Short waits 4 s and Long 8 s before dismissal, while Indefinite stays until its action is
    // clicked. Keying the effect on the message restarts the timer when the head changes, so two
    // Short messages show 4 s each.
    if (message.duration != SnackbarMessageDuration.Indefinite) {
        LaunchedEffect(message) {
            delay(if (message.duration == SnackbarMessageDuration.Long) 8000 else 4000)
            lookup.dismiss(message)
        }
    }
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Snackbar(
            action = message.actionableMessage?.let { action ->
                { TextButton(onClick = { action.onClick(); lookup.dismiss(message) }) { Text(stringResource(action.text)) } }
            },
        ) { Text(message.message ?: message.resource?.let { stringResource(it) } ?: "") }
    }
}
