/*
 * Shows the user notice screen inside the app theme and finishes the activity when that screen
 * asks to go back.
 */
package com.talmevo.antiwithdraw.ui.notice

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import app.notice.UserNoticeScreen
import app.theme.AntiWithdrawTheme
import app.theme.AppState

class UserNoticeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Collecting the app-wide theme flow recomposes the screen if dark mode changes while
            // it is open.
            val isDarkTheme = AppState.stateFlow.collectAsState().value
            AntiWithdrawTheme(darkTheme = isDarkTheme) {
                UserNoticeScreen(onBack = { finish() })
            }
        }
    }
}
