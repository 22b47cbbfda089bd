package highlight

/**
 * 搜索摘要中需要高亮的字符区间，首尾都包含在内（与 SearchConversations 生成的 IntRange 相同）。
 */
typealias HighlightRange = IntRange
