package app.ui.actions

import app.reminder.store.ReminderType

/**
 * 会话特别提醒的种类（关键词 / 闪光灯），即存储层的 ReminderType。
 */
typealias AutoReminderKind = ReminderType
