package lanlevio

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.addapp.AddAppItemUiModel
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 发起删除应用操作
 * 
 * 该回调被调用时，若当前不在删除中，则标记为删除中，
 * 并异步调用 ViewModel 的删除应用方法，完成后显示结果提示。
 * 如果删除成功，清除对应的建议状态。
 * 
 * @param scope 协程域，用于异步操作
 * @param loading 删除中状态引用
 * @param viewModel 应用管理视图模型引用
 * @param suggestion 要删除的应用建议项
 * @param context Android 上下文，用于显示 Toast
 * @param suggestionState 建议应用状态引用
 */
internal class LaunchAddAppAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val viewModel: AddAppViewModel,
    private val suggestion: AddAppItemUiModel,
    private val context: Context,
    private val suggestionState: MutableState<AddAppItemUiModel?>
) : () -> Unit {
    override fun invoke() {
        // loading is set before the launch, so repeated invocations do nothing until the coroutine
        // clears it.
        if (!loading.getFlagState()) {
            loading.value = true
            scope.launch {
                val result = viewModel.deleteApp(suggestion.packageName)
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                if (result.success) {
                    // Only a successful delete clears the suggestion. The Toast shows the message
                    // for either outcome.
                    suggestionState.value = null
                }
                // loading resets only if deleteApp returns. If it throws or the scope is
                // cancelled, the flag stays true.
                loading.value = false
            }
        }
    }
}
