/*
 * Maps a special-message target to its entry index wherever a target-to-Int function is expected.
 */
package com.talmevo.antiwithdraw.ui.message

/** 取出特定消息目标的条目索引。 */
object MessageTextSelector : kotlin.jvm.functions.Function1<MessageSpecialTarget, kotlin.Int> {
    /**
     * Passes entryIndex through unchanged.
     */
    override fun invoke(target: MessageSpecialTarget): Int {
        return target.entryIndex
    }
}
