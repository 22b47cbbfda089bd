package com.talmevo.antiwithdraw.ui.message

/**
 * 重新加载当前会话的消息：按打开时的参数再次运行会话加载器；尚未打开会话时什么也不做。
 */
internal suspend fun loadMessagesSuspend(viewModel: MessageViewModel) {
    viewModel.conversationLoader?.load()
}
