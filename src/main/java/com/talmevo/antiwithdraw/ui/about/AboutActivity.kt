/*
 * Hosts the About screen in Compose. It obtains AboutViewModel through
 * ViewModelFactoryInitializer, collects its uiState alongside the app-wide dark-theme flag, and
 * passes the state together with itself to AboutContentLambda. The activity also owns the login
 * launcher and a static helper that opens agreement pages in AgreementWebViewActivity. The action
 * classes in this package call back into these members instead of holding their own state.
 */
package com.talmevo.antiwithdraw.ui.about

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.StabilityInferred
import com.talmevo.antiwithdraw.ui.common.web.AgreementWebViewActivity
import app.theme.AntiWithdrawTheme
import app.theme.AppState

/**
 * 关于页面，展示版本信息并提供协议链接。
 */
@StabilityInferred(parameters = 0)
class AboutActivity : ComponentActivity() {

    /**
     * Created lazily on first access and kept across configuration changes, so every action reads
     * the same view model.
     */
    val viewModel: AboutViewModel by viewModels(factoryProducer = ViewModelFactoryInitializer)

    /**
     * Registered as a property initializer, which happens before the activity starts, as the
     * Activity Result API requires. Only a non-OK result reacts, with a toast; a successful login
     * does nothing here.
     */
    val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                Toast.makeText(this, "登录后可提交反馈", Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState = viewModel.uiState.collectAsState()
            val isDarkTheme by AppState.stateFlow.collectAsState()
            // 进入页面后清除本地升级标记
            LaunchedEffect(Unit) {
                viewModel.updateRepository.clearUpgradeFlag()
            }
            AntiWithdrawTheme(isDarkTheme) {
                AboutContentLambda(uiState, this)
            }
        }
    }

    companion object {
        @JvmStatic
        fun openAgreement(activity: AboutActivity, titleRes: Int, url: String) {
            // Any failure, whether a missing string resource or an activity that cannot be
            // launched, is swallowed and turned into a toast.
            runCatching {
                val title = activity.getString(titleRes)
                val intent = Intent(activity, AgreementWebViewActivity::class.java).apply {
                    putExtra(
                        "extra_title",
                        title
                    )
                    putExtra(
                        "extra_url",
                        url
                    )
                }
                activity.startActivity(intent)
            }.onFailure {
                Toast.makeText(activity, "无法打开链接", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
