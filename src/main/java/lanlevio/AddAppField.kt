package lanlevio

/**
 * 添加或编辑应用时出错的输入框：应用名称或应用包名。
 */
enum class AddAppField {
    DISPLAY_NAME,
    PACKAGE_NAME,
}
