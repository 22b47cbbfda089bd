/*
 * Events for the UI to act on, namely an unknown-app prompt, a text message, a VIP prompt, or
 * navigation to a message detail.
 */
package app.notify.model

import app.addapp.AddAppPrefill
import app.vip.SolvaVelPromptState

sealed interface UiEvent {
    /**
     * Part of each event's data-class equality, so two events with the same payload but different
     * ids compare unequal.
     */
    val eventId: Long

    data class PromptUnknownApp(
        val suggestion: AddAppPrefill,
        override val eventId: Long
    ) : UiEvent

    data class ShowMessage(
        val message: String,
        override val eventId: Long
    ) : UiEvent

    data class ShowVipPrompt(
        val promptState: SolvaVelPromptState,
        override val eventId: Long
    ) : UiEvent

    data class NavigateMessageDetail(
        val packageName: String,
        val accountKey: String,
        val conversationId: String?,
        val conversationTitle: String,
        val isGroup: Boolean,
        val targetMessageId: Long,
        override val eventId: Long
    ) : UiEvent
}
