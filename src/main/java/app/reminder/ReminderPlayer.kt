/*
 * Turns ReminderSettings into vibration, a repeated ringtone, or both. Ringtone repetitions run as
 * coroutines on the main dispatcher. Each playback claims a new token under lock and stops any
 * ringtone already sounding. Only the holder of the current token may start or later stop the
 * sound, so an older alert's ringtone ends when a newer one begins.
 */
package app.reminder

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import reminder.AlertMode
import reminder.ReminderSettings
import reminder.Ringtone2
import app.log.Logger

/**
 * 负责播放提醒铃声与振动。
 */
class ReminderPlayer(private val context: Context) {
    /**
     * SupervisorJob keeps one failed playback coroutine from cancelling the others in this scope.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(supervisorJob + Dispatchers.Main)
    private val lock = Any()
    /**
     * API 31 and later get the default vibrator from VibratorManager, and older releases use the
     * legacy service. Null here makes vibrate do nothing.
     */
    private val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)?.let { service ->
            (service as? VibratorManager)?.defaultVibrator
        }
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE)?.let { service ->
            service as? Vibrator
        }
    }
    @Volatile
    private var ringtone: Ringtone? = null
    /**
     * Token of the playback that owns the ringtone. 0 means none, because tokenCounter starts at 0
     * and the first claim yields 1.
     */
    @Volatile
    private var playToken: Long = 0L
    private var tokenCounter: Long = 0L

    /**
     * 按提醒设置执行振动和/或铃声提醒。
     *
     * @param settings 提醒设置。
     */
    fun execute(settings: ReminderSettings) {
        Logger.i(
            "执行提醒：mode=${settings.mode} overrideSilent=${settings.overrideSilentMode} " +
                "keywords=${settings.keywords} window=${settings.timeWindow}"
        )
        when (settings.mode) {
            AlertMode.SOUND -> {
                // Clamped to 1..5, so 0 plays once and 8 plays five times. Each playRingtone
                // already waits 2 s before returning, so with the extra 1.5 s the starts are about
                // 3.5 s apart.
                val repeat = settings.repeatCount.coerceIn(1, 5)
                scope.launch {
                    repeat(repeat) { index ->
                        playRingtone(settings)
                        if (index < repeat - 1) {
                            delay(1500L)
                        }
                    }
                }
            }
            AlertMode.VIBRATE -> {
                vibrate()
            }
            AlertMode.BOTH -> {
                // Vibration fires at once and does not wait for the ringtone coroutine.
                vibrate()
                val repeat = settings.repeatCount.coerceIn(1, 5)
                scope.launch {
                    repeat(repeat) { index ->
                        playRingtone(settings)
                        if (index < repeat - 1) {
                            delay(1500L)
                        }
                    }
                }
            }
        }
    }

    fun stopRingtone() {
        ringtone?.let { current ->
            if (current.isPlaying) {
                current.stop()
            }
        }
        ringtone = null
        // Resetting the token makes an in-flight playback's token check fail, so it neither starts
        // nor later stops a ringtone.
        playToken = 0L
    }

    fun vibrate() {
        // Timings in ms: no delay, buzz 320, pause 120, buzz 320. Repeat index -1 plays the
        // pattern once.
        val vibratePattern = longArrayOf(0, 320, 120, 320)
        vibrator?.let { device ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                device.vibrate(VibrationEffect.createWaveform(vibratePattern, -1))
            } else {
                @Suppress("DEPRECATION")
                device.vibrate(vibratePattern, -1)
            }
        }
    }

    private suspend fun playRingtone(settings: ReminderSettings) {
        val uri = Ringtone2.RingtoneParser.parse(settings.ringtoneToken).toUri(context)
        // If no ringtone resolves for the URI, this repetition is skipped.
        val ringtone = RingtoneManager.getRingtone(context, uri) ?: return
        val usage =
            if (settings.overrideSilentMode) AudioAttributes.USAGE_ALARM else AudioAttributes.USAGE_NOTIFICATION_EVENT
        ringtone.audioAttributes = AudioAttributes.Builder()
            .setUsage(usage)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        ringtone.volume = settings.volume.coerceIn(0f, 1f)
        // If the counter is at 3, this playback gets token 4, and any ringtone set by an earlier
        // token is stopped first.
        val startedToken = synchronized(lock) {
            stopRingtone()
            this.ringtone = ringtone
            tokenCounter += 1
            playToken = tokenCounter
            playToken
        }
        // A stopRingtone call or newer playback that runs between these two lock holds changes the
        // token, and then this playback never plays.
        val isActive = synchronized(lock) {
            if (playToken == startedToken) {
                ringtone.play()
                true
            } else {
                false
            }
        }
        if (!isActive) return
        // 播放一段时间后若仍是本次播放则停止
        delay(2000L)
        // After 2 s, stop only if the token is unchanged, so a newer owner keeps control of its
        // sound.
        synchronized(lock) {
            if (playToken == startedToken) {
                stopRingtone()
            }
        }
    }
}
