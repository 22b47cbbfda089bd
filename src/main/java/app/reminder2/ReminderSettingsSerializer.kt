/*
 * Reads and writes the settings proto for DataStore, turning parse errors into corruption errors.
 */
package app.reminder2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto
import java.io.InputStream
import java.io.OutputStream

object ReminderSettingsSerializer : Serializer<ReminderSettingsProto> {
    /**
     * DataStore returns this value when the settings file does not exist yet.
     */
    override val defaultValue: ReminderSettingsProto = ReminderDefaults.defaultSettings

    override suspend fun readFrom(input: InputStream): ReminderSettingsProto = try {
        ReminderSettingsProto.parseFrom(input)
    } catch (throwable: InvalidProtocolBufferException) {
        // The repository handles CorruptionException by substituting defaults; other read errors
        // take its StreamFailed path.
        throw CorruptionException("无法解析提醒配置", throwable)
    }

    override suspend fun writeTo(t: ReminderSettingsProto, output: OutputStream) {
        t.writeTo(output)
    }
}
