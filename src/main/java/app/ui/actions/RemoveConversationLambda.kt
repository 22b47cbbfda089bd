/*
 * For one conversation, runs a message repository sync and then a keyword deletion, each keyed by
 * its package name, account key and conversation id.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

internal class RemoveConversationLambda(
    private val viewModel: HomeViewModel,
    private val conversation: ConversationUiModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.messageRepository.syncApp(
            conversation.packageName,
            conversation.accountKey,
            conversation.conversationId
        )
        // This starts only after syncApp returns, because both are sequential suspend calls.
        viewModel.conversationPreferenceRepository.deleteKeywords(
            conversation.packageName,
            conversation.accountKey,
            conversation.conversationId
        )
    }
}
