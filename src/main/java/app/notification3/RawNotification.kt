package app.notification3

/**
 * Text fields may be null; extras values are non-null but untyped, so readers must check types.
 */
data class RawNotification(
    val packageName: String,          // 来源应用包名
    val notificationId: Int,          // 通知ID
    val tag: String?,                 // 通知Tag
    val groupKey: String?,            // 通知分组键
    val postTime: Long,               // 通知时间戳
    val title: String?,               // 通知标题
    val text: String?,                // 通知内容
    val subText: String?,             // 通知子文本
    val bigText: String?,             // 大文本内容
    val tickerText: String?,          // 状态栏提示文本
    val extras: Map<String, Any>      // Extras扩展字段
)
