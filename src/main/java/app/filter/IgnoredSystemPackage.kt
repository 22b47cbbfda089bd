package app.filter

/**
 * 已登记的稳定通知渠道（[packageName] 为渠道 id），清理历史渠道时跳过。
 */
enum class IgnoredSystemPackage(val packageName: String) {
    PERSISTENCE_ALERT("notification_persistence_alert"),
    CAPTURE_SERVICE("notification_capture_service")
}
