/*
 * Shows the user guide screen inside AntiWithdrawTheme, whose dark mode follows AppState's flow,
 * and closes the activity when the guide reports it has finished.
 */
package com.talmevo.antiwithdraw.ui.guide

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import guide.UserGuideScreen

class UserGuideActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each new value from the flow recomposes the content, so a theme change restyles the
            // open guide.
            val mode by AppState.stateFlow.collectAsState()

            AntiWithdrawTheme(
                darkTheme = mode
            ) {
                UserGuideScreen(
                    onFinish = {
                        finish()
                    }
                )
            }
        }
    }
}
