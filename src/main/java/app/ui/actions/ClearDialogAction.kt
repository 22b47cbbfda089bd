/*
 * Closes the suggestion dialog and drops its pending suggestion, so a later AddSuggestionAction
 * call can queue one again.
 */
package app.ui.actions

import app.addapp.AddAppPrefill

internal class ClearDialogAction(
    private val showDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val pendingSuggestion: androidx.compose.runtime.MutableState<AddAppPrefill?>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        pendingSuggestion.value = null
    }
}
