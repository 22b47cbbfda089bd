package com.talmevo.antiwithdraw.ui.message

/** 特定消息的类型。 */
enum class MessageActionType {
    /** 已撤回消息 */
    RECALL,

    /** 艾特消息 */
    MENTION
}
