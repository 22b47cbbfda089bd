/*
 * Says where a ringtone's audio comes from: a raw resource id, or a RingtoneManager default type,
 * notification unless given.
 */
package reminder

import android.media.RingtoneManager
import androidx.annotation.RawRes

sealed interface RingtoneSource {

    data class RawResource(
        @RawRes val resId: Int
    ) : RingtoneSource

    data class SystemDefault(
        val type: Int = RingtoneManager.TYPE_NOTIFICATION
    ) : RingtoneSource
}
