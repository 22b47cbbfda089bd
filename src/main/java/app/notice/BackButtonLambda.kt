/*
 * Wraps the caller's back callback in an IconButton that shows the shared back-arrow icon.
 */
package app.notice

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** 返回按钮组合项 */
@Composable
fun BackButtonLambda(onBack: () -> Unit) {
    IconButton(onClick = onBack, content = NoticeComposables.backIconLambda)
}
