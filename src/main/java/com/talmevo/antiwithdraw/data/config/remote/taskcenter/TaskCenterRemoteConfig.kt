/*
 * Holds task-center settings: a version, two feature flags, optional JSON text for daily tasks and
 * the reward curve, and an optional maximum reward hours value.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

data class TaskCenterRemoteConfig(
    val version: String,
    val bottomBannerEnabled: Boolean,
    val growthRewardCurveEnabled: Boolean,
    val dailyTasksJson: String?,
    val growthRewardCurveJson: String?,
    val maxRewardHours: Int?
)
