package com.talmevo.antiwithdraw.ui.message

import kotlin.jvm.internal.Ref

/**
 * 把按时间倒序收集的消息条目封装成分片，并记下其中的特殊消息。
 */
object MessageChunker {
    /** 通知文本中表示有人 @ 当前用户的标记。 */
    private const val MENTION_MARK = "[有人@我]"

    /** 特殊消息在构建顺序中的位置。 */
    data class Marker(
        val messageId: Long,
        val chunkIndex: Int,
        val entryIndex: Int,
        val type: MessageActionType,
    )

    /**
     * 把待处理条目（新的在前）按从旧到新的顺序写成一个分片追加到 chunks，记录其中撤回与 @我 的条目，
     * 然后清空 pending。pending 为空时什么也不做。
     */
    fun flush(
        pending: MutableList<MessageEntry>,
        chunks: MutableList<MessageChunk>,
        chunkStart: Ref.LongRef,
        markers: MutableList<Marker>,
    ) {
        if (pending.isEmpty()) return
        val entries = pending.reversed()
        val chunkIndex = chunks.size
        entries.forEachIndexed { entryIndex, entry ->
            val type = when {
                entry.type == MessageStyle.RECALL -> MessageActionType.RECALL
                entry.type == MessageStyle.NORMAL && entry.content.contains(MENTION_MARK) -> MessageActionType.MENTION
                else -> null
            }
            if (type != null) {
                markers.add(Marker(entry.id, chunkIndex, entryIndex, type))
            }
        }
        chunks.add(MessageChunk(chunkStart.element, entries))
        pending.clear()
    }
}
