/*
 * Immutable value holding a package, its display name and whether it is installed.
 */
package app.bootstrap

data class UnknownAppSuggestion(
    val packageName: String,
    val displayName: String,
    val isInstalled: Boolean
)
