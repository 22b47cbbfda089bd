/*
 * Hosts the Compose login screen and routes its callbacks through small helper objects that call
 * into the view model. Two collectors run side by side. One runs inside the composition and
 * handles view model effects. The other runs in the lifecycle scope and relays WeChat
 * authorization results back into the view model: a code starts the login, and a cancellation or
 * failure becomes a message. Agreement links open in a separate web view activity.
 */
package com.talmevo.antiwithdraw.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import com.talmevo.antiwithdraw.R
import com.talmevo.antiwithdraw.ui.common.web.AgreementWebViewActivity
import kotlinx.coroutines.launch
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import wechat.WeChatAuthManager
import wechat.WeChatAuthResult

class LoginActivity : ComponentActivity() {

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    /**
     * The factory is needed because the view model takes constructor dependencies. The screen and
     * both collectors share this one instance.
     */
    internal val viewModel: LoginViewModel by viewModels { LoginViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this).apply {
            // Disposing the composition when the view tree's lifecycle is destroyed also cancels
            // the effect collector launched inside it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by viewModel.uiState.collectAsState()
                val darkTheme by AppState.stateFlow.collectAsState()
                AntiWithdrawTheme(darkTheme = darkTheme) {
                    // Keyed on Unit, so the observer starts once per composition and is not
                    // restarted on recomposition.
                    LaunchedEffect(Unit) {
                        AuthEventObserver(this@LoginActivity).observe()
                    }
                    LoginScreen(
                        uiState = uiState,
                        onToggleAgreement = LoadingStateSetter(this@LoginActivity),
                        onLoginClick = RefreshMembershipAction(this@LoginActivity),
                        onOpenTerms = {
                            openAgreementPage(R.string.login_terms, "https://legal.example/terms.html")
                        },
                        onOpenPrivacy = {
                            openAgreementPage(R.string.login_privacy, "https://legal.example/privacy.html")
                        },
                    )
                }
            }
        }
        setContentView(composeView)

        lifecycleScope.launch {
            // Runs until the activity is destroyed. Each result is forwarded to the view model,
            // which updates state or emits effects for the observer above.
            WeChatAuthManager.events.collect { result ->
                when (result) {
                    is WeChatAuthResult.Success -> viewModel.submitAuthCode(result.code)
                    WeChatAuthResult.Cancelled -> viewModel.showMessage("用户已取消")
                    is WeChatAuthResult.Failure -> viewModel.showMessage(result.message)
                }
            }
        }
    }

    private fun openAgreementPage(titleRes: Int, url: String) {
        // Any exception while resolving the title or starting the activity is caught and shown as
        // a toast instead of propagating.
        runCatching {
            val title = getString(titleRes)
            val intent = Intent(this, AgreementWebViewActivity::class.java).apply {
                putExtra("extra_title", title)
                putExtra("extra_url", url)
            }
            startActivity(intent)
        }.onFailure {
            Toast.makeText(this, "无法打开链接", Toast.LENGTH_SHORT).show()
        }
    }
}
