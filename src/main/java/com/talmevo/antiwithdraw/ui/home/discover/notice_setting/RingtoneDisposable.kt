/*
 * Compose disposal result that, while holding the player's lock, stops any ringtone still playing
 * and always clears the player's current ringtone, even when it was not playing.
 */
package com.talmevo.antiwithdraw.ui.home.discover.notice_setting

import androidx.compose.runtime.DisposableEffectResult
import app.reminder4.RingtonePlayer

// ==================== 闹铃试听：DisposableEffectResult（仅无参 dispose） ====================
class RingtoneDisposable(val player: RingtonePlayer) :
    DisposableEffectResult {
    override fun dispose() {
        synchronized(player.lock) {
            player.currentRingtone?.let { rt ->
                if (rt.isPlaying) rt.stop()
            }
            player.currentRingtone = null
        }
    }
}
