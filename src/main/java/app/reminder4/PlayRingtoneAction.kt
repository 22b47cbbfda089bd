/*
 * Click action that plays the ringtone named by a text state at the state's current volume. It
 * returns without playing when the text is empty or only whitespace.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

internal class PlayRingtoneAction(
    private val player: RingtonePlayer,
    private val textState: MutableState<String>,
    private val volumeState: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        if (textState.value.isBlank())
            return

        player.play(
            ringtoneToken = textState.value,
            volume = volumeState.value,
        )
    }
}
