/*
 * Composable callable that renders the top bar by passing the title and back callback to
 * MessageTopBar.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.Composable

class TopBarWrapper(
    private val changedFlags: Int,
    private val title: String,
    private val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke() = MessageTopBar(title, onBackClick)
}
