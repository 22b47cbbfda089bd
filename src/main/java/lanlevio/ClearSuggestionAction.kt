/*
 * Callback that clears the chosen suggestion, unless loading is in progress.
 */
package lanlevio

import androidx.compose.runtime.MutableState
import app.addapp.AddAppItemUiModel

/**
 * 清除建议操作
 * 
 * 该回调被调用时，如果当前不处于加载状态，则清空建议内容。
 * 
 * @param loading 加载状态引用
 * @param suggestionState 建议应用状态引用
 */
internal class ClearSuggestionAction(
    private val loading: MutableState<Boolean>,
    private val suggestionState: MutableState<AddAppItemUiModel?>
) : () -> Unit {
    override fun invoke() {
        // A call made while the loading flag reads true is ignored, not deferred.
        if (!loading.getFlagState()) {
            suggestionState.value = null
        }
    }
}
