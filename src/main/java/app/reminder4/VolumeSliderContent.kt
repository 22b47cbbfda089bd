/*
 * Bundles a volume value with its change and change-finished callbacks, and emits a VolumeSlider
 * with them each time the content getter is read during composition.
 */
package app.reminder4

import androidx.compose.runtime.Composable

private class VolumeSliderContent(
    private val value: Float,
    private val onValueChange: (Float) -> Unit,
    private val onValueChangeFinished: () -> Unit,
) {
    val content: Unit
        @Composable
        get() {
            VolumeSlider(
                value = value,
                onValueChange = onValueChange,
                onValueChangeFinished = onValueChangeFinished,
            )
        }
}
