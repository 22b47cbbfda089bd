/*
 * Packs the conversation list, rule access state, selected tracked app, window mode and extras
 * map, unchanged and in that order, into a HomeSnapshot.
 */
package app.ui.actions

import app.db.entity.TrackedAppEntity
import app.rules.ConversationRuleAccessState
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

/**
 * Has the shape of a five-argument suspend function, though its body never suspends.
 */
internal class HomeStateBuilder :
    suspend (
        List<ConversationListItem>,
        ConversationRuleAccessState,
        TrackedAppEntity?,
        HomeViewModel.ConversationWindow,
        Map<String, Int>,
    ) -> HomeViewModel.HomeSnapshot {
    override suspend fun invoke(
        items: List<ConversationListItem>,
        state: ConversationRuleAccessState,
        item: TrackedAppEntity?,
        mode: HomeViewModel.ConversationWindow,
        extras: Map<String, Int>,
    ): HomeViewModel.HomeSnapshot =
        HomeViewModel.HomeSnapshot(items, state, item, mode, extras)
}
