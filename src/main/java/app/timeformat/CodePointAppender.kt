package app.timeformat

import java.util.function.IntConsumer
import kotlin.jvm.internal.Ref

/**
 * 把收到的每个码点追加到 builder，并在 counter 中记下已追加的个数，
 * 供 `String.codePoints().forEach(...)` 逐个码点复制名称（不会拆开代理对）。
 */
class CodePointAppender(
    private val counter: Ref.IntRef,
    private val builder: StringBuilder,
) : IntConsumer {
    override fun accept(codePoint: Int) {
        builder.appendCodePoint(codePoint)
        counter.element++
    }
}
