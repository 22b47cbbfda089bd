package com.talmevo.antiwithdraw.ui.login

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.login.LoginScreenSingletons
import app.ui.login.LoginUiState
import ui.login.components.AppLogoSection
import ui.login.components.PolicyAgreementRow

/**
 * 微信登录页：Logo、微信一键登录按钮与协议勾选。登录中按钮不可点击并显示进度。
 */
@Composable
fun LoginScreen(
    uiState: LoginUiState,
    onToggleAgreement: (Boolean) -> Unit,
    onLoginClick: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenPrivacy: () -> Unit,
) {
    val context = LocalContext.current
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Box(modifier = Modifier.fillMaxSize()) {
            // 关闭按钮直接结束登录页
            IconButton(
                onClick = { (context as? Activity)?.finish() },
                modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
                content = LoginScreenSingletons.contentLambda,
            )
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                AppLogoSection()
                Spacer(modifier = Modifier.height(64.dp))
                Button(
                    onClick = onLoginClick,
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF07C160)),
                ) {
                    if (uiState.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                    } else {
                        Text("微信一键登录", color = Color.White)
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                PolicyAgreementRow(
                    agreedToPolicy = uiState.isAgreementChecked,
                    onCheckedChange = onToggleAgreement,
                    onOpenUserAgreement = onOpenTerms,
                    onOpenPrivacyAgreement = onOpenPrivacy,
                )
            }
        }
    }
}
