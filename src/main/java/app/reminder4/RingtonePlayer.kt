/*
 * Plays at most one tracked ringtone at a time. Each play call stops the previous sound, turns the
 * token into a Uri through Ringtone2.RingtoneParser, and starts it with notification audio
 * attributes.
 */
package app.reminder4

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import reminder.Ringtone2

class RingtonePlayer(private val context: Context) {
    @Volatile
    internal var currentRingtone: Ringtone? = null
    internal val lock = Any()
    fun play(ringtoneToken: String, volume: Float) {
        // Stopping, replacing and starting happen under one lock, so concurrent calls cannot
        // interleave and both keep sounding.
        synchronized(lock) {
            currentRingtone?.takeIf { it.isPlaying }?.stop()
            // Cleared before the lookup, so a null result from getRingtone leaves no stale
            // reference behind.
            currentRingtone = null
            val uri = Ringtone2.RingtoneParser.parse(ringtoneToken).toUri(context)
            RingtoneManager.getRingtone(context, uri)?.let { ringtone ->
                ringtone.audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Clamped to 0..1; for example, 1.5 plays at 1.0.
                ringtone.volume = volume.coerceIn(0f, 1f)
                currentRingtone = ringtone

                ringtone.play()
            }
        }

    }
}
