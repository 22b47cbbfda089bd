package bootstrap

import app.notification3.NormalizedMessage

/**
 * 归一化消息的日志描述，例如 "com.tencent.mm/张三 sender=张三 group=false len=5"。
 * 只记录内容长度，不写出消息正文。
 */
object EventFormatter {
    fun describe(message: NormalizedMessage): String =
        "${message.packageName}/${message.conversationId} sender=${message.sender} " +
            "group=${message.isGroup} len=${message.content?.length ?: 0}"
}
