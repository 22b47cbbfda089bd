/*
 * Passes the value to RepeatCountSelector, with onChange used as its onSelect callback.
 */
package app.reminder4

import androidx.compose.runtime.Composable

@Composable
fun IntValueComposable(
    value: Int,
    onChange: (Int) -> Unit
) {
    RepeatCountSelector(value = value, onSelect = onChange)
}
