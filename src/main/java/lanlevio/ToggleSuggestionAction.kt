/*
 * Adapts a callback taking a package name and a checked value into a one-argument checked handler
 * bound to one suggestion.
 */
package lanlevio

import app.addapp.AddAppItemUiModel

/**
 * 切换建议状态操作
 * 
 * 该回调被调用时，将指定应用的包名与传入的新状态交给切换回调。
 * 
 * @param onToggle 切换状态的回调函数（参数：包名，新的选中状态）
 * @param suggestion 要切换状态的应用建议项
 */
internal class ToggleSuggestionAction(
    private val onToggle: (String, Boolean) -> Unit,
    private val suggestion: AddAppItemUiModel
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Only the package name is forwarded from the suggestion.
        onToggle.invoke(suggestion.packageName, checked)
    }
}
