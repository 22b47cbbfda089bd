package com.talmevo.antiwithdraw.ui.message

/** 界面使用的特殊消息定位目标。 */
internal data class MessageSpecialTargetUi(
    val messageId: Long,
    val chunkIndex: Int,
    val entryIndex: Int,
    val type: MessageEventType,
)
