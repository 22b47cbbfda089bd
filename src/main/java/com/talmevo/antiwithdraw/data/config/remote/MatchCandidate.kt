package com.talmevo.antiwithdraw.data.config.remote

/**
 * 内部使用的 app 匹配候选。
 */
internal data class MatchCandidate(
    val rule: TrackedAppMatchRule,
    val score: Int,
    val tokenLength: Int,
    val index: Int
)
