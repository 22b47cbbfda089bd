/*
 * Records a suggested app once per package name and, when the dialog is open with nothing pending,
 * queues the list's last entry as pending.
 */
package app.ui.actions

import app.addapp.AddAppPrefill

internal class AddSuggestionAction(
    private val suggestions: androidx.compose.runtime.snapshots.SnapshotStateList<AddAppPrefill>,
    private val showDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val pendingSuggestion: androidx.compose.runtime.MutableState<AddAppPrefill?>,
) : (AddAppPrefill) -> Unit {
    override fun invoke(suggestion: AddAppPrefill) {
        if (suggestions.none { it.packageName == suggestion.packageName }) {
            suggestions += suggestion
        }
        if (showDialog.value && pendingSuggestion.value == null) {
            // The list is never empty here, since the suggestion or an entry with its package name
            // is in it; after a duplicate, last() may be a different entry.
            pendingSuggestion.value = suggestions.last()
        }
    }
}
