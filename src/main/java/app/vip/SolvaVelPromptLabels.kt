package app.vip

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 任务中心按钮的文字 */
@Composable
fun ButtonLabels(state: SolvaVelPromptState) {
    Text(state.taskCenterButtonText)
}

/** 主按钮位置上的开通按钮文字 */
@Composable
fun ForceUpdateLabel(state: SolvaVelPromptState) {
    Text(state.upgradeButtonText)
}

/** 与任务中心按钮并列时，次按钮位置上的开通按钮文字 */
@Composable
fun ConfirmLabel(state: SolvaVelPromptState) {
    Text(state.upgradeButtonText)
}
