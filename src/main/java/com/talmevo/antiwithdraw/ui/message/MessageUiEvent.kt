package com.talmevo.antiwithdraw.ui.message

/** 消息页可触发的界面事件。 */
internal sealed interface MessageUiEvent {
    /** 吐司提示 */
    data class ShowToast(val message: String) : MessageUiEvent

    /** 跳转到对应聊天消息 */
    data class NavigateToMessage(
        val chunkIndex: Int,
        val entryIndex: Int,
        val messageId: Long
    ) : MessageUiEvent

    /** 跳转到特定消息 */
    data class NavigateToSpecial(val target: MessageSpecialTargetUi) : MessageUiEvent
}
