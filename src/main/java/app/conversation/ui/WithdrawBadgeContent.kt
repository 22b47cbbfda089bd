/*
 * Renders WithdrawBadge with the count fixed when this object is constructed.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable

internal class WithdrawBadgeContent(
    private val count: Int
) {
    @Composable
    operator fun invoke() {
        WithdrawBadge(count = count)
    }
}
