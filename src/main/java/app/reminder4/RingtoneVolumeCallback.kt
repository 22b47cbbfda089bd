/*
 * Plays a ringtone token through RingtonePlayer at the volume held in volumeState.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

class RingtoneVolumeCallback(
    private val owner: RingtonePlayer,
    private val volumeState: MutableState<Float>
) : (String) -> Unit {
    override fun invoke(token: String) {
        // The volume is read when invoked, so later slider changes apply.
        owner.play(token, volumeState.value)
    }
}
