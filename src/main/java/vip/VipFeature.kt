package vip

import solvavel.ReminderType

/**
 * 受会员权限控制的功能，即 SolvaVelManager 校验的 ReminderType。
 */
typealias VipFeature = ReminderType
