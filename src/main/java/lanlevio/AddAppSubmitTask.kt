package lanlevio

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel

/**
 * 应用添加/更新提交任务
 * 
 * 该任务负责在协程中执行添加或更新应用的操作。
 * 
 * @param useInputName 是否使用输入名称（true 表示更新模式，false 表示添加模式）
 * @param context Android 上下文，用于显示 Toast 提示
 * @param viewModel 应用管理视图模型引用
 * @param packageName 应用包名
 * @param displayName 应用显示名称
 * @param inputName 更新时使用的原应用标识
 * @param timeoutMillis 提交时使用的数值状态引用
 * @param errorMessage 第一个字段的错误消息状态引用
 * @param fieldError 第二个字段的错误消息状态引用
 * @param loading 加载状态引用
 * @param nameText 显示名称输入状态引用
 * @param packageText 包名输入状态引用
 * @param suggestion 建议应用引用
 * @param resultVisible 结果可见状态引用
 * @param mode 编辑模式引用
 * @param visibleState 对话框可见状态引用
 */
internal class AddAppSubmitTask(
    private val useInputName: Boolean,
    private val context: Context,
    private val viewModel: AddAppViewModel,
    private val packageName: String,
    private val displayName: String,
    private val inputName: MutableState<String?>,
    private val timeoutMillis: MutableState<Long>,
    private val errorMessage: MutableState<String?>,
    private val fieldError: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val nameText: MutableState<String>,
    private val packageText: MutableState<String>,
    private val suggestion: MutableState<String?>,
    private val resultVisible: MutableState<Boolean>,
    private val mode: MutableState<AppEditMode>,
    private val visibleState: MutableState<Boolean>
) {
    /**
     * Shows Toasts, so it must run on a Looper thread such as the main thread. useInputName false
     * adds the app; true updates the app named by inputName.
     */
    suspend fun run() {
        // 调用 ViewModel 的添加或更新方法
        val result = if (!useInputName) {
            viewModel.addCustomApp(
                packageName = packageName,
                name = displayName,
                badgeColor = timeoutMillis.value
            )
        } else {
            val original = inputName.value
            // Update mode without an original package name shows a Toast and returns before the
            // ViewModel is called. loading is left as it was.
            if (original == null) {
                Toast.makeText(context, "状态异常，请重试", Toast.LENGTH_SHORT).show()
                return
            }
            viewModel.updateApp(
                originalPackage = original,
                packageName = packageName,
                name = displayName,
                badgeColor = timeoutMillis.value
            )
        }
        
        // 清除之前的错误状态
        errorMessage.value = null
        // Both field errors are cleared after every call, so only the new result's error can
        // remain.
        fieldError.value = null
        
        // 处理操作结果
        if (result.success) {
            // 成功：重置加载状态和所有输入，显示成功提示
            loading.value = false
            nameText.value = ""
            packageText.value = ""
            errorMessage.value = null
            fieldError.value = null
            // The Long state for the next entry is reseeded from AddAppViewModel.randomBadgeColor().
            timeoutMillis.value = AddAppViewModel.randomBadgeColor()
            suggestion.value = null
            resultVisible.value = true
            mode.value = AppEditMode.ADD
            inputName.value = null
            // Success resets the form to ADD mode and hides the dialog.
            visibleState.setFlagState(false)
            
            // 显示成功消息
            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
        } else {
            // 失败：根据出错字段设置相应的错误提示
            when (result.field) {
                // A null field means the error belongs to no input, so it appears as a Toast. On
                // failure, loading is not changed here.
                null -> Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                AddAppField.DISPLAY_NAME -> errorMessage.value = result.message
                AddAppField.PACKAGE_NAME -> fieldError.value = result.message
            }
            
            // 如果是包名字段错误，清除建议信息
            if (result.field == AddAppField.PACKAGE_NAME) {
                suggestion.value = null
            }
        }
    }
}
