/*
 * Asks the conversation preference repository whether a keyword is stored for this conversation's
 * package name, account key and conversation id. When none is stored, it calls onFailure;
 * otherwise it does nothing.
 */
package app.ui.actions

import app.callbacks.NoArgCallback
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class RestoreCheckAction(
    private val viewModel: HomeViewModel,
    private val account: ConversationUiModel,
    private val onFailure: NoArgCallback<Unit>
) {
    suspend operator fun invoke() {
        val hasKeyword = viewModel.conversationPreferenceRepository.hasKeyword(
            account.packageName,
            account.accountKey,
            account.conversationId
        )
        if (!hasKeyword) {
            onFailure.invoke()
        }
    }
}
