/*
 * Resets the message screen for one conversation and starts its two background jobs on the view
 * model. It cancels any running jobs and publishes a fresh loading state. It then launches message
 * collection and message loading on the io dispatcher.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** 负责会话加载相关逻辑。 */
internal class MessageConversationLoader(
    private val viewModel: MessageViewModel,
    private val packageName: String,
    private val accountKey: String,
    private val conversationId: String,
    private val conversationTitle: String,
    private val isGroup: Boolean,
    private val focusMessageId: Long?
) {
    suspend fun load() {
        val currentRecallJob = viewModel.recallJob
        if (currentRecallJob != null) currentRecallJob.cancel()
        // The initial banner shows only when the task center is active and the membership is not
        // recallable.
        viewModel.mutableUiState.value = MessageUiState(
            isLoading = true,
            title = conversationTitle,
            isBannerVisible = !MessageViewModel.isRecallable(viewModel.recallService.membership) && viewModel.taskCenterActive,
            isRemoteBannerEnabled = viewModel.taskCenterActive
        )
        viewModel.focusMessageId = focusMessageId
        viewModel.attempts = 0
        val currentRefreshJob = viewModel.refreshJob
        if (currentRefreshJob != null) currentRefreshJob.cancel()
        // The previous job is cancelled first, so an older collector is stopped before the new one
        // starts.
        viewModel.refreshJob = viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            collectMessagesSuspend(viewModel)
        }
        viewModel.recallJob = viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            LoadMessagesLambda(viewModel, packageName, accountKey, conversationId, isGroup, conversationTitle)()
        }
    }
}
