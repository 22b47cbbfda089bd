/*
 * Turns an epoch-millisecond timestamp into Chinese relative text by comparing calendar dates in
 * the device's default zone; the when branches are tried in order, so a same-day time wins over
 * the yesterday, weekday, same-year and full-date forms.
 */
package app.timeformat

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * 统一的时间格式化工具，负责把毫秒时间戳转换成相对时间文本。
 */
object TimeFormatter {
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    private val dateFormatter = DateTimeFormatter.ofPattern("M月d日")
    private val fullDateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日")
    private val weekdayNames = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /**
     * 根据输入时间生成可读的展示文本。
     */
    fun formatRelativeTime(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val zoneId = ZoneId.systemDefault()
        val target = Instant.ofEpochMilli(timestamp).atZone(zoneId)
        val nowZoned = Instant.ofEpochMilli(now).atZone(zoneId)
        return when {
            nowZoned.toLocalDate() == target.toLocalDate() -> timeFormatter.format(target)
            nowZoned.minusDays(1).toLocalDate() == target.toLocalDate() -> {
                val time = timeFormatter.format(target)
                "昨天 $time"
            }
            // Covers 2 to 6 calendar days back; a future timestamp gives a negative count and
            // falls through to the year checks.
            ChronoUnit.DAYS.between(target.toLocalDate(), nowZoned.toLocalDate()) in 2..6 -> {
                // dayOfWeek runs from Monday=1 to Sunday=7, so % 7 maps Sunday to 0 to match the
                // array; for example, Sunday gives 7 % 7 = 0, which is 星期日.
                val index = target.dayOfWeek.value % 7
                "${weekdayNames[index]} ${timeFormatter.format(target)}"
            }
            nowZoned.year == target.year -> {
                val date = dateFormatter.format(target)
                val time = timeFormatter.format(target)
                "$date $time"
            }
            else -> {
                val date = fullDateFormatter.format(target)
                val time = timeFormatter.format(target)
                "$date $time"
            }
        }
    }

}
