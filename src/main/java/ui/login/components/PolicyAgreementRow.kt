/*
 * Shows a consent checkbox beside a sentence whose user-agreement and privacy-policy phrases can
 * be tapped. The checked state is hoisted: the row only displays agreedToPolicy and reports
 * toggles through onCheckedChange. The caller must store the new value and pass it back, or the
 * box will not change. A tap on the sentence is mapped from a character offset to an annotation
 * tag, and the tag decides which open callback runs.
 */
package ui.login.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talmevo.antiwithdraw.R

/**
 * 协议勾选与跳转（用户协议/隐私政策）
 */
@Composable
fun PolicyAgreementRow(
    agreedToPolicy: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyAgreement: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Reading secondary once gives the checkbox fill and both link phrases the same accent
        // colour.
        val accentColor = MaterialTheme.colorScheme.secondary
        Checkbox(
            checked = agreedToPolicy,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = accentColor,
                uncheckedColor = MaterialTheme.colorScheme.outline,
                checkmarkColor = MaterialTheme.colorScheme.onSecondary,
                disabledCheckedColor = accentColor.copy(alpha = 0.4f),
                disabledUncheckedColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
            )
        )

        Spacer(modifier = Modifier.width(8.dp))

        val annotatedText = buildAnnotatedString {
            append(stringResource(id = R.string.login_policy_agreement_prefix))
            pushStringAnnotation(tag = "user", annotation = "user")
            // With TextDecoration.None, the links differ from the surrounding text only by the
            // accent colour.
            withStyle(
                style = SpanStyle(
                    color = accentColor,
                    textDecoration = TextDecoration.None
                )
            ) {
                append(stringResource(id = R.string.login_policy_user_agreement))
            }
            // pop() closes the "user" annotation range. Without it, the connector and the privacy
            // phrase would also carry the "user" tag, and tapping them would open the user
            // agreement as well.
            pop()
            append(stringResource(id = R.string.login_policy_and))
            pushStringAnnotation(tag = "privacy", annotation = "privacy")
            withStyle(
                style = SpanStyle(
                    color = accentColor,
                    textDecoration = TextDecoration.None
                )
            ) {
                append(stringResource(id = R.string.login_policy_privacy_policy))
            }
            pop()
        }

        val textStyle = MaterialTheme.typography.bodySmall.copy(
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp
        )
        // If a tap lands inside the privacy phrase, the first lookup finds no "user" tag and does
        // nothing, while the second finds "privacy" and calls onOpenPrivacyAgreement. A tap on the
        // prefix or the connector matches neither tag and is ignored. The tag literals here must
        // match the ones passed to pushStringAnnotation.
        ClickableText(
            text = annotatedText,
            style = textStyle,
            onClick = { offset ->
                annotatedText
                    .getStringAnnotations(start = offset, end = offset)
                    .firstOrNull { it.tag == "user" }?.let { onOpenUserAgreement() }
                annotatedText
                    .getStringAnnotations(start = offset, end = offset)
                    .firstOrNull { it.tag == "privacy" }?.let { onOpenPrivacyAgreement() }
            }
        )
    }
}
