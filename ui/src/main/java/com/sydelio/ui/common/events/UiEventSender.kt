/*
 * A suspending callback for handing UI events of any type onward.
 */
package com.sydelio.ui.common.events

/** Hands an event (such as a print request) to whatever in the program carries it out. */
fun interface UiEventSender {
    suspend fun send(event: Any)
}
