package aa

/**
 * 链接中允许出现的字符（与消息页 UrlRegex 的字符类一致），链接末尾不在其中的字符不属于链接。
 */
object s_2 {
    fun j1(): Set<Char> =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!\$&'()*+,;=%".toSet()
}
