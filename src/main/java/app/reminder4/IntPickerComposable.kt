/*
 * Forwards value and onSelect unchanged to CooldownSlider, adding nothing of its own.
 */
package app.reminder4

import androidx.compose.runtime.Composable

@Composable
fun IntPickerComposable(
    value: Int,
    onSelect: (Int) -> Unit
) {
    CooldownSlider(value = value, onSelect = onSelect)
}
