/*
 * Deletes the saved keywords of one conversation by suspending on the preference repository, with
 * the conversation identified by its package name, account key and conversation id.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class DeleteConversationKeywords(
    private val model: HomeViewModel,
    private val conversation: ConversationUiModel
) {
    suspend operator fun invoke() {
        model.conversationPreferenceRepository.deleteKeywords(
            conversation.packageName,
            conversation.accountKey,
            conversation.conversationId
        )
    }
}
