package com.talmevo.antiwithdraw.network.model

import com.squareup.moshi.Json

/**
 * 支付请求实体
 */
data class PayRequestEntity (
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    val noncestr: String? = null,

    @field:Json(name = "_package")
    val packageValue: String? = null,

    val timestamp: Long? = null,
    val sign: String? = null,

    @field:Json(name = "sign_type")
    val signType: String? = null, // 签名类型

    val param: String? = null // 参数
)
