/*
 * Chooses the recovery button's text from the stage, capability snapshot and restoring/cooling
 * flags, then renders it as one Text in the caller's row.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.guide.CapabilitySnapshot
import app.guide.RecoveryStage

/** 恢复按钮的标签文案：根据不同状态显示不同提示 */
internal class ButtonLabelContent(
    private val stage: RecoveryStage,
    private val state: CapabilitySnapshot,
    private val restoring: Boolean,
    private val cooling: Boolean
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Branches are tested in order, so the two stage cases win over the restoring and cooling
        // flags. The supported check needs exactly false, so null falls through.
        val label = when {
            stage == RecoveryStage.STAGE3_ALARM_RESTART && state.supported == false -> "授予精确闹钟权限"
            stage == RecoveryStage.STAGE4_MANUAL -> "查看恢复方案"
            restoring -> "恢复进行中"
            cooling -> "等待冷却"
            else -> "尝试恢复"
        }
        
        Text(text = label)
    }
}
