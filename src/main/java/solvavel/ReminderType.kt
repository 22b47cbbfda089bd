package solvavel

/**
 * 受会员权限控制的功能。
 *
 * id 与远程配置 vipFeatures 中的功能 id 对应（比较时忽略大小写），也是用量记录与任务奖励次数的键。
 */
enum class ReminderType(val id: String) {
    VIEW_WITHDRAWN("view_withdrawn"),
    KEYWORD_REMINDER("keyword_reminder"),
    FLASHLIGHT_REMINDER("flashlight_reminder"),
    ADD_CUSTOM_APP("add_custom_app"),
    ANTI_REVOKE("anti_revoke"),
    DISAPPEARING_REMINDER("disappearing_reminder"),
    TAKEPRIVATE_REMINDER("takeprivate_reminder"),
    DETAILED_REVOKE_RECORD("detailed_revoke_record")
}
