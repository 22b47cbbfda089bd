/*
 * Holds the arguments for a TimePickerButton and emits that button each time the composable
 * content getter is read; the getter itself returns Unit.
 */
package app.reminder4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class LabeledActionContent(
    private val label: String,
    private val value: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) {
    val content: Unit
        @Composable
        get() {
            TimePickerButton(label = label, value = value, onClick = onClick, modifier = modifier)
        }
}
