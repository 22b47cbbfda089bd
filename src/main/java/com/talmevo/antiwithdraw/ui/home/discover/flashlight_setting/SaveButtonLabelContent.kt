/*
 * Button label that shows saving-in-progress text while saving is true and the normal save text
 * otherwise.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SaveButtonLabelContent(
    private val saving: Boolean
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(if (saving) "保存中..." else "保存设置")
    }
}
