/*
 * Save button label, showing the in-progress text while saving is true and the normal save text
 * otherwise.
 */
package app.reminder4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SaveButtonText(saving: Boolean) {
    Text(if (saving) "保存中..." else "保存设置")
}
