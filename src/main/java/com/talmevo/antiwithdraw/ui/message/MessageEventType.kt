package com.talmevo.antiwithdraw.ui.message

/** 特定消息的事件类型。 */
internal enum class MessageEventType {
    /** 已撤回消息 */
    RECALL,

    /** 艾特消息 */
    MENTION
}
