/*
 * Holds one access rule: a membership level, a mode, and optional quota, cooldown and reset-offset
 * values.
 */
package com.talmevo.antiwithdraw.data.config.remote

data class SolvaVelRuleConfig(
    val membershipLevel: String,
    val mode: String,
    val dailyQuota: Int?,
    val cooldownSeconds: Int?,
    val resetOffsetMinutes: Int?
)
