/*
 * Passes results between navigation entries through per-type channels: sendResult and ResultEffect
 * both key on T::class.toString(), so a sender and a receiver meet only when they name the very
 * same class. Channels are created on first use under a lock on the map and buffer unread results.
 * Each result goes to one collector, and clear empties every channel without removing it.
 */
package androidx.navigation3.runtime.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.channels.Channel

/** Carries results between navigation entries: each result waits, by type, for one receiver, until [clear]. */
class ResultEventBus {
    @PublishedApi
    internal val channels = mutableMapOf<String, Channel<Any>>()

    @PublishedApi
    internal fun channel(type: String): Channel<Any> = synchronized(channels) { channels.getOrPut(type) { Channel(Channel.BUFFERED) } }

    inline fun <reified T : Any> sendResult(result: T) {
        channel(T::class.toString()).trySend(result)
    }

    /** Drops the results that no receiver has taken. */
    fun clear() = synchronized(channels) { channels.values.forEach { while (it.tryReceive().isSuccess) Unit } }
}

/** Runs [onResult] for each result of type [T] sent while this entry is shown or before it returns. */
@Composable
inline fun <reified T : Any> ResultEffect(resultEventBus: ResultEventBus, noinline onResult: (T) -> Unit) {
    val current = rememberUpdatedState(onResult)
    LaunchedEffect(resultEventBus) {
        for (result in resultEventBus.channel(T::class.toString())) current.value(result as T)
    }
}
