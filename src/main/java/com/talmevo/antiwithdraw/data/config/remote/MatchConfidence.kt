package com.talmevo.antiwithdraw.data.config.remote

/**
 * 匹配置信度。
 *
 * @param score 分数（3=完全匹配, 2=token包含keyword, 1=keyword包含token）
 * @param tokenLength 匹配token的长度
 */
data class MatchConfidence(
    val score: Int,
    val tokenLength: Int
)
