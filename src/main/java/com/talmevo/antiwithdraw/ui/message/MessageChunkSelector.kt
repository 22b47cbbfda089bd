package com.talmevo.antiwithdraw.ui.message

/** 取出会话片的唯一键。 */
object MessageChunkSelector : kotlin.jvm.functions.Function1<MessageChunkUi, String> {
    /**
     * The chunk id is the key; it is unique within one list.
     */
    override fun invoke(chunk: MessageChunkUi): String {
        return chunk.id
    }
}
