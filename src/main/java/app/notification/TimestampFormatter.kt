package app.notification

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 通知时间格式化：把通知的毫秒时间戳转为消息的接收时间文本，精确到分钟。
 */
object TimestampFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val formatter = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }

    /**
     * 例如 1700000000000 在东八区得到 "2023-11-15 06:13"。
     */
    fun format(timestampMs: Long): String = formatter.get()!!.format(Date(timestampMs))
}
