/*
 * Pairs a row title with the callback that runs when the row is clicked.
 */
package app.profile

internal data class ProfileActionGroupItem(
    val title: String,
    val onClick: () -> Unit
)
