/*
 * Shows the free VIP screen inside AntiWithdrawTheme, with dark mode taken from AppState's flow,
 * and can lay a customer service dialog over it. The screen's back callback finishes the activity.
 * Its customer service callback sets a remembered flag that keeps the dialog shown until the
 * dialog's dismiss callback clears it.
 */
package com.talmevo.antiwithdraw.ui.freevip

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.about.components.CustomerServiceDialog
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import app.ui.freevip.FreeVipScreen

class FreeVipActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val mode by AppState.stateFlow.collectAsState()

            // Held with remember, so the flag survives recomposition but not recreation of the
            // activity.
            var showCustomerService by remember {
                mutableStateOf(false)
            }

            AntiWithdrawTheme(
                darkTheme = mode
            ) {
                FreeVipScreen(
                    onBack = { finish() },
                    onShowCustomerService = { showCustomerService = true }
                )

                if (showCustomerService) {
                    CustomerServiceDialog(
                        onDismiss = {
                            showCustomerService = false
                        }
                    )
                }
            }
        }
    }
}
