/*
 * Matches a prefill to the given suggestion by package name only.
 */
package app.ui.actions

import app.addapp.AddAppPrefill

internal class MatchesSuggestionPredicate(
    private val suggestion: AddAppPrefill,
) : (AddAppPrefill) -> Boolean {
    override fun invoke(it: AddAppPrefill): Boolean = it.packageName == suggestion.packageName
}
