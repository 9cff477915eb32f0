/*
 * Defines SnackbarMessage, which has a duration and an optional action, and SnackbarHost, which
 * turns each message into a Material SnackbarHostState call in its own coroutine.
 * SnackbarHostState shows one snackbar at a time and queues the rest, so show returns before the
 * message appears; dismiss cancels that coroutine.
 */
package com.sydelio.ui.common.util

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/** How long a snackbar message stays. */
enum class SnackbarMessageDuration {
    Short,
    Long,
    Indefinite,
}

/** A button on a snackbar message. */
data class ActionableMessage(val text: StringResource, val onClick: () -> Unit)

typealias SnackbarAction = ActionableMessage

/** A message for the window's snackbar: plain text, or a string resource. */
class SnackbarMessage(
    val message: String? = null,
    val actionableMessage: ActionableMessage? = null,
    val duration: SnackbarMessageDuration = SnackbarMessageDuration.Short,
    val resource: StringResource? = null,
) {
    constructor(resource: StringResource) : this(message = null, resource = resource)
}

fun createSnackbarMessage(message: String, action: SnackbarAction?, duration: SnackbarMessageDuration): SnackbarMessage =
    SnackbarMessage(message, action, duration)

/** Shows messages in the window's snackbar, one at a time. */
class SnackbarHost {
    val hostState = SnackbarHostState()
    // SupervisorJob keeps one failed show from cancelling the others; nothing in this class
    // cancels the scope itself.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Keyed by identity, as SnackbarMessage defines no equals, so dismiss finds a message's job
    // only through the same object.
    private val shown = mutableMapOf<SnackbarMessage, Job>()

    /** Shows [message]; returns at once, the message staying for its duration or until [dismiss]. */
    suspend fun show(message: SnackbarMessage) {
        // The action label is resolved before launching, in the caller's coroutine.
        val label = message.actionableMessage?.let { getString(it.text) }
        shown[message] =
            scope.launch {
                val result = hostState.showSnackbar(
                    message.message ?: message.resource?.let { getString(it) }.orEmpty(),
                    label,
                    withDismissAction = message.duration == SnackbarMessageDuration.Indefinite && label == null,
                    duration = when (message.duration) {
                        SnackbarMessageDuration.Short -> SnackbarDuration.Short
                        SnackbarMessageDuration.Long -> SnackbarDuration.Long
                        SnackbarMessageDuration.Indefinite -> SnackbarDuration.Indefinite
                    },
                )
                // The action's onClick runs only when the user pressed it, not on timeout or
                // dismissal.
                if (result == SnackbarResult.ActionPerformed) message.actionableMessage?.onClick?.invoke()
            }
    }

    fun dismiss(message: SnackbarMessage) {
        shown.remove(message)?.cancel()
    }
}
