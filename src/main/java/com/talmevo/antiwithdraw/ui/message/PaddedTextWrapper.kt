/*
 * Composable callable that shows the stored text with the stored padding by delegating to
 * ErrorView.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class PaddedTextWrapper(
    private val text: String,
    private val padding: PaddingValues,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() = ErrorView(text, padding)
}
