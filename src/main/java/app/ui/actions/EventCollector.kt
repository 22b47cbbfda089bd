/*
 * Turns the view model's queued UI events into screen effects. collectEvents suspends for as long
 * as messagesFlow keeps emitting, so it needs to run in a coroutine tied to the screen. Each
 * emission is a list, and its events are handled in order. An event can open the add-app flow
 * through onEvent, start MessageActivity, show the prompt by writing state, or show a short toast.
 * Every branch passes the event's id to removeMessage after acting on it.
 */
package app.ui.actions

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.addapp.AddAppPrefill
import app.notify.model.UiEvent
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import com.talmevo.antiwithdraw.ui.message.MessageActivity

class EventCollector(
    private val model: HomeViewModel,
    private val onEvent: (AddAppPrefill) -> Unit,
    private val context: Context,
    private val state: MutableState<SolvaVelPromptState?>
) {
    suspend fun collectEvents() {
        model.messagesFlow.collect { events ->
            events.forEach { event ->
                when (event) {
                    is UiEvent.PromptUnknownApp -> {
                        onEvent(event.suggestion)
                        model.removeMessage(event.eventId)
                    }

                    is UiEvent.NavigateMessageDetail -> {
                        // When context is not an Activity, no screen is started, but the event is
                        // still removed below.
                        val activity = context as? Activity
                        activity?.startActivity(
                            MessageActivity.IntentFactory.createIntent(
                                activity,
                                event.packageName,
                                event.accountKey,
                                event.conversationId,
                                event.conversationTitle,
                                event.isGroup,
                                event.targetMessageId
                            )
                        )
                        model.removeMessage(event.eventId)
                    }

                    is UiEvent.ShowVipPrompt -> {
                        state.value = event.promptState
                        model.removeMessage(event.eventId)
                    }

                    is UiEvent.ShowMessage -> {
                        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                        model.removeMessage(event.eventId)
                    }
                }
            }
        }
    }
}
