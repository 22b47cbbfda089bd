/*
 * Ignores its argument and returns null for any input.
 */
package com.talmevo.antiwithdraw.ui.message

/** 总是返回 null 的占位结果。 */
object NullResultSelector : kotlin.jvm.functions.Function1<Any?, kotlin.Nothing?> {
    override fun invoke(msg: Any?): Nothing? {
        return null
    }
}
