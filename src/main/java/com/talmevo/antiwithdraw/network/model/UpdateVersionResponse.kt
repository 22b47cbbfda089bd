package com.talmevo.antiwithdraw.network.model

import com.squareup.moshi.Json

/**
 * 版本更新信息
 */
data class UpdateVersionResponse (
    val version: String? = null,
    val name: String? = null,

    @Json(name = "min_version")
    val minVersion: String? = null,

    val file: String? = null,
    val update: String? = null,

    val describe: String? = null,
)
