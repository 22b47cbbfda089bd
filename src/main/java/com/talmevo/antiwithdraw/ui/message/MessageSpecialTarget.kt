package com.talmevo.antiwithdraw.ui.message

/**
 * 一条特殊消息（已撤回或 @我）在分片列表中的位置。chunkIndex 按展示顺序计（最早的分片为 0）。
 */
data class MessageSpecialTarget(
    val messageId: Long,
    val chunkIndex: Int,
    val entryIndex: Int,
    val type: MessageActionType,
)
