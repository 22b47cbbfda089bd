/*
 * Bundles the message tab's padding, its enabled and loading flags, and its refresh, back, add,
 * item, conversation, search, clear and settings callbacks into one composable function object.
 * When composed, it forwards every value unchanged to MessageTabContent, so the whole set can be
 * passed where a plain composable lambda is expected.
 */
package app.ui.actions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.addapp.AddAppPrefill
import app.conversation.ui.ReminderEvent
import app.notify.model.ConversationUiModel

internal class ComposeScreenLambda(
    private val padding: PaddingValues,
    private val enabled: Boolean,
    private val loading: Boolean,
    private val onRefresh: () -> Unit,
    private val onBack: () -> Unit,
    private val onAdd: () -> Unit,
    private val onItemClick: (AddAppPrefill) -> Unit,
    private val onConversationClick: (ConversationUiModel) -> Unit,
    private val onSearch: () -> Unit,
    private val onClear: () -> Unit,
    private val onSettingsClick: (ReminderEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each argument is passed by name and one to one, so the order of the constructor
        // parameters does not matter.
        MessageTabContent(
            padding = padding,
            enabled = enabled,
            loading = loading,
            onRefresh = onRefresh,
            onBack = onBack,
            onAdd = onAdd,
            onItemClick = onItemClick,
            onConversationClick = onConversationClick,
            onSearch = onSearch,
            onClear = onClear,
            onSettingsClick = onSettingsClick
        )
    }
}
