/*
 * Handles dismissing a suggestion in three steps: it drops the package from the shared
 * SuggestionCache, removes it from the observable suggestion list and clears the current
 * selection.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.addapp.AddAppPrefill
import app.bootstrap.SuggestionCache

class DismissSuggestionAction(
    private val suggestions: SnapshotStateList<AddAppPrefill>,
    private val selected: MutableState<AddAppPrefill?>,
) : (AddAppPrefill) -> Unit {

    override fun invoke(suggestion: AddAppPrefill) {
        val packageName = suggestion.packageName
        // A blank package name skips only the cache removal; the list removal and the selection
        // reset still run.
        if (!packageName.isBlank()) {
            SuggestionCache.cache.remove(packageName)
        }
        // This removes every entry that the predicate built from this suggestion accepts.
        suggestions.removeAll(MatchesSuggestionPredicate(suggestion))
        selected.value = null
    }
}
