package lanlevio

/**
 * 添加应用操作结果数据类
 * 
 * 该数据类用于封装添加应用操作的执行结果，包含成功标志、提示信息和出错字段。
 * 返回给 UI 层以显示相应的反馈信息。
 * 
 * 用作 AddAppViewModel 在处理添加或更新应用请求时的返回值类型。
 * 
 * @property success 操作是否成功
 * @property message 提示信息（成功时的反馈或失败时的错误描述）
 * @property field 出错的输入字段（为 null 表示不对应具体字段）
 */
data class AddAppResult(
    val success: Boolean,
    val message: String,
    val field: AddAppField?
)
