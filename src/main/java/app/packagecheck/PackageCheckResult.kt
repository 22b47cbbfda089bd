package app.packagecheck

/**
 * 包名检测结果。
 */
data class PackageCheckResult(
    val exists: Boolean,
    val appLabel: String?
)
