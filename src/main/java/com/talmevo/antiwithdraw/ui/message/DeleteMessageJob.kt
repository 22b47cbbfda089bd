/*
 * Deletes one message record and reports success or failure as a toast on the main dispatcher.
 */
package com.talmevo.antiwithdraw.ui.message

import kotlinx.coroutines.withContext

internal suspend fun MessageViewModel.deleteMessageJob(messageId: Long) {
    // runCatching turns a thrown repository error into a failure result, so it never propagates.
    val result = runCatching { messageRepository.deleteRecords(listOf(messageId)) }
    withContext(dispatchers.main) {
        result.onSuccess {
            mutableEvents.tryEmit(MessageUiEvent.ShowToast("已删除消息"))
        }.onFailure { error ->
            mutableEvents.tryEmit(MessageUiEvent.ShowToast(error.message ?: "删除失败"))
        }
    }
}
