/*
 * Shows a membership prompt as a Material 3 alert dialog, built from a SolvaVelPromptState's
 * title, message and two button flags. The flags decide which actions fill the confirm and dismiss
 * slots, and the task-center action ranks above upgrade. When both flags are set, upgrade moves
 * down to a text button in the dismiss slot. When neither is set, only a plain dismiss button
 * appears. Outside taps, back presses and the close icon in the title all call onDismiss.
 */
package app.vip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SolvaVelPromptDialog(
    state: SolvaVelPromptState,
    onDismiss: () -> Unit,
    onUpgrade: () -> Unit,
    onTaskCenter: () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            when {
                // This is checked first, so with both flags true the confirm slot goes to the task
                // center and upgrade is left for the dismiss slot.
                state.showTaskCenterButton -> {
                    Button(onClick = onTaskCenter) {
                        ButtonLabels(state)
                    }
                }
                state.showUpgradeButton -> {
                    Button(onClick = onUpgrade) {
                        ForceUpdateLabel(state)
                    }
                }
                else -> {
                    // This is the fallback when neither flag is set, so the dialog still shows a
                    // confirming button that closes it.
                    TextButton(onClick = onDismiss, content = VipPromptLambdas.dismissButtonLambda)
                }
            }
        },
        dismissButton = {
            if (state.showTaskCenterButton && state.showUpgradeButton) {
                // This runs only when both flags hold. Otherwise upgrade, if shown, already sits
                // in the confirm slot.
                TextButton(onClick = onUpgrade) {
                    ConfirmLabel(state)
                }
            }
        },
        title = {
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = state.title,
                    modifier = Modifier.align(Alignment.CenterStart),
                    style = MaterialTheme.typography.titleMedium
                )
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    VipPromptLambdas.closeIconLambda()
                }
            }
        },
        text = {
            Text(
                text = state.message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    )
}
