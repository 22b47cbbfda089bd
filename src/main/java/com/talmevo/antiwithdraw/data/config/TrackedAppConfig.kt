package com.talmevo.antiwithdraw.data.config

import androidx.annotation.DrawableRes

/** 描述一个可被监控的应用。 */
data class TrackedAppConfig(
    val packageName: String,
    val displayName: String,
    val badgeColor: Long? = null,
    val defaultEnabled: Boolean = false,
    val defaultSort: Int = Int.MAX_VALUE,
    @DrawableRes val iconResId: Int? = null,
    val iconResName: String? = null,
    val vipOnly: Boolean = false,
    val tags: List<String> = emptyList(),
    val showOnAddScreen: Boolean = true
)
