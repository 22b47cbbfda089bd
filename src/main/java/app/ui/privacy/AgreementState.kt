package app.ui.privacy

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 隐私协议同意状态。PrivacyInitializer 从 privacy_preferences 读入，用户同意后由 [agree] 写回。
 */
object AgreementState {
    @Volatile
    var initialized: Boolean = false
    var appContext: Context? = null
    val agreedFlow = MutableStateFlow(false)

    fun isAgreed(): Boolean = agreedFlow.value

    /**
     * 保存同意结果后再发出，收集方（MainActivity）随即执行 performInit。
     */
    fun agree() {
        appContext?.getSharedPreferences("privacy_preferences", Context.MODE_PRIVATE)
            ?.edit()?.putBoolean("pref_privacy_accepted", true)?.apply()
        agreedFlow.value = true
    }
}
