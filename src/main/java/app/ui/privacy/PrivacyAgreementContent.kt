package app.ui.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * 隐私协议弹窗的正文：说明文字中的《用户协议》《隐私政策》可点击（注解 "user" / "privacy"），底部为不同意 / 同意。
 */
@Composable
fun PrivacyAgreementContent(
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onDeclineClick: () -> Unit,
    onAgreeClick: () -> Unit
) {
    val linkColor = MaterialTheme.colorScheme.primary
    val text = remember(linkColor) {
        buildAnnotatedString {
            append("欢迎使用防撤回！我们会在通知使用权授权后读取聊天应用的通知，仅保存在本机，用于展示被撤回的消息和提醒。使用前请阅读")
            pushStringAnnotation("user", "user")
            withStyle(SpanStyle(color = linkColor)) { append("《用户协议》") }
            pop()
            append("和")
            pushStringAnnotation("privacy", "privacy")
            withStyle(SpanStyle(color = linkColor)) { append("《隐私政策》") }
            pop()
            append("，点击“同意”即表示你已阅读并同意上述条款。")
        }
    }
    Column(modifier = Modifier.padding(24.dp)) {
        Text(text = "用户协议与隐私政策", style = MaterialTheme.typography.titleMedium)
        ClickableText(
            text = text,
            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            onClick = PrivacyLinkClickHandler(text, onUserAgreementClick, onPrivacyPolicyClick)
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDeclineClick) { Text("不同意") }
            Button(onClick = onAgreeClick) { Text("同意") }
        }
    }
}
