package com.talmevo.antiwithdraw.ui.message

/**
 * Pairs the built message chunks with the list of special targets.
 */
data class MessageChunkResult(
    val chunks: List<MessageChunk>,
    val specialTargets: List<MessageSpecialTarget>,
)
