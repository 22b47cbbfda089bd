/*
 * Decides whether a piece of text refers to a tracked app. It compares the text with the app's
 * package name, display name and keywords after each is trimmed, lowercased with the root locale
 * and stripped of all whitespace. The token set is built on first use and then reused. matches
 * normalizes its own input. matchesNormalized and resolveMatch expect text that has already gone
 * through normalize. resolveMatch scores every token and returns the best score with that token's
 * length, or null when no token scores.
 */
package com.talmevo.antiwithdraw.data.config.remote

import java.util.Locale

/**
 * 已关注 app 的运行时匹配规则。
 *
 * - `normalizedTokens` 按 package/displayName/keywords 的归一化结果保存，
 *   每条规则只计算一次。
 * - `matches(keyword)` 采用 package/displayName/keywords 的归一化文本匹配算法（去首尾空白、小写、去除所有空白）。
 */
data class TrackedAppMatchRule(
    val packageName: String,
    val displayName: String,
    val keywords: List<String>
) {
    /** 归一化后的 token 列表，用于快速比较 */
    private val normalizedTokens: Set<String> by lazy {
        // Being a set, it keeps a display name that normalizes to the same text as the package
        // name only once; blank inputs add no token.
        buildSet {
            fun addToken(raw: String) {
                val normalized = normalize(raw)
                if (normalized.isNotEmpty()) {
                    add(normalized)
                }
            }
            addToken(packageName)
            addToken(displayName)
            keywords.forEach(::addToken)
        }
    }

    /**
     * 判断输入文本是否命中该规则。分数计算：
     * - 3 分：完全匹配（文本等于 token）
     * - 2 分：token 包含文本（文本是 token 的子串）
     * - 1 分：文本包含 token（token 是输入的子串）
     *
     * 同分时选择 token 更长者。
     */
    fun matches(keyword: String): Boolean {
        val normalizedInput = normalize(keyword)
        // Whitespace-only text normalizes to empty and is rejected before any scoring.
        if (normalizedInput.isEmpty()) return false

        return resolveMatch(normalizedInput) != null
    }

    internal fun matchesNormalized(normalizedKeyword: String): Boolean {
        return resolveMatch(normalizedKeyword) != null
    }

    internal fun resolveMatch(normalizedKeyword: String): MatchConfidence? {
        if (normalizedKeyword.isEmpty()) return null

        var bestScore = 0
        var bestTokenLength = 0

        normalizedTokens.forEach { token ->
            val score = when {
                // 完全匹配：得 3 分
                token == normalizedKeyword -> 3
                // token 包含文本：得 2 分（文本较短）
                token.contains(normalizedKeyword) -> 2
                // 文本包含 token：得 1 分（文本较长）
                normalizedKeyword.contains(token) -> 1
                else -> 0
            }
            if (score <= 0) return@forEach

            val tokenLength = token.length
            // 更新最优匹配：分数高优先，分数相同选 token 更长者
            if (score > bestScore || (score == bestScore && tokenLength > bestTokenLength)) {
                bestScore = score
                bestTokenLength = tokenLength
            }
        }
        return if (bestScore > 0) MatchConfidence(score = bestScore, tokenLength = bestTokenLength) else null
    }

    companion object {
        /**
         * 文本归一化：去除首尾空白 + 转小写 + 去除所有空白符。
         * 用于匹配时的标准化处理。
         */
        fun normalize(value: String): String {
            // The regex also removes inner spaces, so " Chat App " becomes "chatapp".
            return value.trim()
                .lowercase(Locale.ROOT)
                .replace("\\s+".toRegex(), "")
        }
    }
}
