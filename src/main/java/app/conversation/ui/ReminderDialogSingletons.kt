/*
 * Holds one shared set of composable lambdas for a reminder dialog's title and its confirm and
 * cancel button labels, so every caller reuses the same instances.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ReminderDialogSingletons {
    /**
     * The RowScope receiver lets these lambdas fill a button's content slot.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = { Text("确定") }
    val cancelButtonLambda: @Composable RowScope.() -> Unit = { Text("取消") }
    val titleLambda: @Composable () -> Unit = { Text("选择提醒方式", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge) }
}
