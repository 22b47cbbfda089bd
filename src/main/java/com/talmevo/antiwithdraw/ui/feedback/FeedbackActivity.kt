/*
 * Shows the feedback form in Compose. It renders FeedbackScreen from the view model's state and
 * sends text edits and the submit tap to the view model. It also turns the view model's one-off
 * events into toasts. A Submitted event shows a thank-you toast and closes the activity.
 */
package com.talmevo.antiwithdraw.ui.feedback

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import feedbackui.FeedbackEvent
import app.feedback.ui.FeedbackScreen
import app.theme.AntiWithdrawTheme
import app.theme.AppState

/**
 * 意见反馈页
 */
class FeedbackActivity : ComponentActivity() {

    /**
     * The factory builds the ViewModel from FeedbackHolder, so that holder must be
     * initialized before this activity is created.
     */
    private val vm: FeedbackViewModel by viewModels { FeedbackViewModel.factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // 订阅 AppState.stateFlow，作为主题参数
            val antiWithdrawOn = AppState.stateFlow.collectAsState().value
            val uiState by vm.state.collectAsState()

            AntiWithdrawTheme(
                darkTheme = antiWithdrawOn
            ) {
                // 处理事件（Toast）
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so collection starts once when this enters composition and is
                    // cancelled when it leaves. The events flow keeps no replay, so an event
                    // emitted while nothing is collecting is never shown.
                    vm.events.collect { e ->
                        when (e) {
                            is FeedbackEvent.ShowMessage ->
                                Toast.makeText(this@FeedbackActivity, e.message, Toast.LENGTH_SHORT).show()
                            // The toast is shown before finish(), and a toast stays on screen
                            // after its activity closes, so the user still sees the thanks.
                            FeedbackEvent.Submitted -> {
                                Toast.makeText(
                                    this@FeedbackActivity,
                                    "感谢您的反馈，我们会尽快处理",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // 成功后退出页面
                                finish()
                            }
                        }
                    }
                }

                // Back only finishes the activity. The other callbacks are method references into
                // the view model, which owns all form state.
                FeedbackScreen(
                    state = uiState,
                    onBackClick = { finish() },
                    onContentChange = vm::onContentChange,
                    onContactChange = vm::onContactChange,
                    onSubmitClick = vm::submitFeedback
                )
            }
        }
    }
}
