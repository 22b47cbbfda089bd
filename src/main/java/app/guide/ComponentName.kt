/*
 * Splits a nullable string at its first colon, giving null for null or blank input; "a:b" yields
 * "a" and "b", while "abc" yields "abc" and null.
 */
package app.guide

fun String?.beforeColon(): String? {
    val value = this
    if (value.isNullOrBlank()) return null
    return value.split(':').firstOrNull()
}

fun String?.afterColon(): String? {
    val value = this
    if (value.isNullOrBlank()) return null
    val colonIndex = value.indexOf(':')
    return if (colonIndex != -1 && colonIndex < value.lastIndex) {
        value.substring(colonIndex + 1)
    } else null
}
