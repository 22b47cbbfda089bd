package com.talmevo.antiwithdraw.network.model

import com.squareup.moshi.JsonAdapter

/**
 * 统一处理 JSON 字段兼容：
 * - 字段类型可能是对象或字符串化 JSON
 * - 字段值可能缺失或类型不一致
 */
internal inline fun <T> JsonAdapter<T>.fromMixedNode(node: Any?): T? {
    if (node == null) return null
    // A String node is parsed as stringified JSON, and any other node as an already-decoded value.
    // Any parse failure yields null.
    return if (node is String) {
        runCatching { fromJson(node) }.getOrNull()
    } else {
        runCatching { fromJsonValue(node) }.getOrNull()
    }
}
