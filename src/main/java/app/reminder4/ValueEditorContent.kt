/*
 * Keeps a text and two string callbacks and emits a RingtoneSelector with them whenever the
 * content getter is read. onFirstChange receives text edits and onSecondChange receives resets.
 */
package app.reminder4

import androidx.compose.runtime.Composable

private class ValueEditorContent(
    private val text: String,
    private val onFirstChange: (String) -> Unit,
    private val onSecondChange: (String) -> Unit,
) {
    val value: Unit
        @Composable
        get() {
            RingtoneSelector(
                text = text,
                onTextChange = onFirstChange,
                onReset = onSecondChange,
            )
        }
}
