package app.addapp

/**
 * packageName is required; displayName may be null, unlike AddAppItemUiModel's.
 */
data class AddAppPrefill(
    val packageName: String,
    val displayName: String?
)
