package app.emoji

object EmojiReplacer {
    // Matches a tag in ASCII brackets or full-width 【】 brackets
    val tagPattern = Regex("(?:\\[|【)[^\\[【\\]】]+(?:\\]|】)")

    /**
     * Keys use ASCII brackets only, because lookups are normalized to them. Lookup is exact and
     * case-sensitive, so "[ok]" stays as text.
     */
    val emojiMap = mapOf(
        "[微笑]" to "🙂",
        "[撇嘴]" to "😣",
        "[色]" to "😍",
        "[发呆]" to "😳",
        "[得意]" to "😏",
        "[流泪]" to "😢",
        "[害羞]" to "😊",
        "[闭嘴]" to "🤐",
        "[睡]" to "😴",
        "[大哭]" to "😭",
        "[尴尬]" to "😰",
        "[发怒]" to "😡",
        "[调皮]" to "😜",
        "[呲牙]" to "😁",
        "[龇牙]" to "😁",
        "[惊讶]" to "😲",
        "[难过]" to "😔",
        "[酷]" to "😎",
        "[冷汗]" to "😓",
        "[抓狂]" to "🤯",
        "[吐]" to "🤮",
        "[偷笑]" to "🤭",
        "[愉快]" to "😄",
        "[白眼]" to "🙄",
        "[傲慢]" to "😤",
        "[饥饿]" to "😋",
        "[困]" to "😪",
        "[惊恐]" to "😱",
        "[流汗]" to "😥",
        "[憨笑]" to "😆",
        "[悠闲]" to "😌",
        "[咒骂]" to "🤬",
        "[疑问]" to "🤔",
        "[嘘]" to "🤫",
        "[晕]" to "😵",
        "[疯了]" to "🤪",
        "[衰]" to "😞",
        "[骷髅]" to "☠️",
        "[敲打]" to "👊",
        "[再见]" to "👋",
        "[擦汗]" to "😅",
        "[抠鼻]" to "🙄",
        "[鼓掌]" to "👏",
        "[坏笑]" to "😏",
        "[奸笑]" to "😏",
        "[左哼哼]" to "😤",
        "[右哼哼]" to "😠",
        "[鄙视]" to "😒",
        "[委屈]" to "😣",
        "[快哭了]" to "😢",
        "[阴险]" to "😎",
        "[亲亲]" to "😘",
        "[吓]" to "😱",
        "[可怜]" to "🥺",
        "[眨眼]" to "😉",
        "[强]" to "👍",
        "[弱]" to "👎",
        "[OK]" to "👌",
        "[拳头]" to "✊",
        "[胜利]" to "✌️",
        "[抱拳]" to "🙏",
        "[勾引]" to "🤙",
        "[握手]" to "🤝",
        "[抱抱]" to "🤗",
        "[庆祝]" to "🎉",
        "[玫瑰]" to "🌹",
        "[凋谢]" to "🥀",
        "[嘴唇]" to "💋",
        "[爱心]" to "❤️",
        "[心碎]" to "💔",
        "[蛋糕]" to "🎂",
        "[炸弹]" to "💣",
        "[便便]" to "💩",
        "[月亮]" to "🌙",
        "[太阳]" to "☀️",
        "[礼物]" to "🎁",
        "[拥抱]" to "🤗",
        "[红包]" to "🧧",
        "[發]" to "🧨",
        "[红包发]" to "🧧",
        "[红包撒]" to "🧧",
        "[666]" to "👍",
        "[牛]" to "🐮",
        "[奋斗]" to "💪",
        "[加油]" to "💪",
        "[菜刀]" to "🔪",
        "[西瓜]" to "🍉",
        "[啤酒]" to "🍺",
        "[咖啡]" to "☕",
        "[饭]" to "🍚",
        "[猪头]" to "🐷"
    )

    fun replaceEmoji(text: String): String {
        if (text.isEmpty()) return text

        // A tag contains no bracket of either kind, so "[[微笑]]" matches only the inner tag and
        // becomes "[🙂]".
        val matches = tagPattern.findAll(text)
        // Text without any tag is returned as the same instance.
        if (matches.none()) return text

        val sb = StringBuilder(text.length)
        var lastEnd = 0

        for (match in matches) {
            val matchStart = match.range.start
            // Append text between last match and this match
            if (matchStart > lastEnd) {
                sb.append(text.substring(lastEnd, matchStart))
            }

            val key = match.value
            // Full-width brackets are looked up as ASCII brackets
            val normalizedKey = key.replace('【', '[').replace('】', ']')
            
            // Each bracket is normalized on its own, so a mixed pair like "【微笑]" also maps. An
            // unknown tag such as "[abc]" stays verbatim.
            val replacement = emojiMap[normalizedKey]
            if (replacement != null) {
                sb.append(replacement)
            } else {
                sb.append(key) // Keep original if no match
            }
            
            // endInclusive + 1 is the exclusive end. "a[酷]b" matches 1..3, so copying resumes at
            // 4.
            lastEnd = match.range.endInclusive + 1
        }

        // Append remaining text
        if (lastEnd < text.length) {
            sb.append(text.substring(lastEnd))
        }
        
        return sb.toString()
    }
}
