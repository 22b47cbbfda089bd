/*
 * Lists the selectable reminder sounds, each with a stored key, a display label and a source that
 * is either a bundled raw resource or a system default. toUri turns an entry's source into a
 * playable Uri, and RingtoneParser maps a stored token back to an entry, giving MUSIC_CLEAR_STREAM
 * when nothing matches.
 */
package reminder

import com.talmevo.antiwithdraw.R

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

enum class Ringtone2(
    val key: String,
    val label: String,
    val source: RingtoneSource
) {
    MUSIC_CLEAR_STREAM(
        key = "music_clear_stream",
        label = "清晨流水",
        source = RingtoneSource.RawResource(R.raw.music_clear_stream)
    ),
    MUSIC_STARLIGHT(
        key = "music_starlight",
        label = "滴滴答答",
        source = RingtoneSource.RawResource(R.raw.music_starlight)
    ),
    MUSIC_AURORA(
        key = "music_aurora",
        label = "简约提示",
        source = RingtoneSource.RawResource(R.raw.music_aurora)
    ),
    MUSIC_SPARK(
        key = "music_spark",
        label = "灵感电光",
        source = RingtoneSource.RawResource(R.raw.music_spark)
    ),
    MUSIC_WARM_BELL(
        key = "music_warm_bell",
        label = "温柔提示",
        source = RingtoneSource.RawResource(R.raw.music_warm_bell)
    ),
    SYSTEM_NOTIFICATION(
        key = "system_notification",
        label = "系统通知音",
        source = RingtoneSource.SystemDefault(RingtoneManager.TYPE_NOTIFICATION)
    );

    /**
     * A raw resource becomes an android.resource Uri built from the package name and resource id;
     * a system source asks RingtoneManager for the default Uri of its type.
     */
    fun toUri(context: Context): Uri {
        return when (source) {
            is RingtoneSource.RawResource ->
                Uri.parse("android.resource://${context.packageName}/${source.resId}")
            is RingtoneSource.SystemDefault ->
                RingtoneManager.getDefaultUri(source.type)
        }
    }

    object RingtoneParser {

        fun parse(token: String?): Ringtone2 {
            if (token.isNullOrBlank()) return MUSIC_CLEAR_STREAM
            // Exact key matches win first; "ring_default", "notification_default" and
            // "alarm_default" all map to SYSTEM_NOTIFICATION, and any other token, like a null or
            // blank one, gets MUSIC_CLEAR_STREAM.
            return values().firstOrNull { it.key == token }
                ?: when (token) {
                    "ring_default" -> SYSTEM_NOTIFICATION
                    "notification_default" -> SYSTEM_NOTIFICATION
                    "alarm_default" -> SYSTEM_NOTIFICATION
                    else -> MUSIC_CLEAR_STREAM
                }
        }
    }
}
