package lanlevio

/**
 * 添加应用匹配建议数据类
 * 
 * 该数据类用于表示添加应用时的匹配建议结果。
 * 
 * @property displayName 应用的显示名称（用于界面展示）
 * @property packageName 应用包名
 */
data class AddAppMatchSuggestion(
    val displayName: String,
    val packageName: String
)
