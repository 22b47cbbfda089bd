/*
 * Stores reminder settings in a protobuf DataStore file and exposes them as an eagerly started
 * StateFlow of ReminderSettings. Reads pass through a catch step that reports failures on the
 * events flow, then a mapping that trims values, clamps numbers and fills gaps. updateSettings
 * clamps again before it stores. The DataStore, the state flow and the failure events all share
 * one IO scope created with the repository.
 */
package app.reminder2

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import app.reminder.clampFloat
import app.reminder.clampInt
import com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import reminder.AlertMode
import reminder.ReminderSettings
import reminder.ReminderTimeWindow

class DataStoreReminderRepository(context: Context) : ReminderRepository {
    // Shared by the DataStore and the settings state flow.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val dataStore: DataStore<ReminderSettingsProto> = DataStoreFactory.create(
        serializer = ReminderSettingsSerializer,
        scope = scope,
    ) {
        context.dataStoreFile("reminder_settings.pb")
    }

    /**
     * The buffer of one lets tryEmit succeed from code that cannot suspend. With no collector, or
     * with the buffer already full, the event is dropped instead of waiting.
     */
    private val eventSink = MutableSharedFlow<SettingsFailure>(extraBufferCapacity = 1)

    override val events: SharedFlow<SettingsFailure> = eventSink.asSharedFlow()

    /**
     * Each stored proto becomes ReminderSettings. Keywords are trimmed, blanks dropped and
     * duplicates removed, so [" a", "a", ""] yields ["a"]. A blank ringtone token becomes
     * "music_clear_stream" and an absent volume becomes 0.8f. An absent window reads as the
     * default instance, with start and end minutes of 0 and weekdaysOnly false.
     */
    override val settings: StateFlow<ReminderSettings> = dataStore.data
        .catch { failure ->
            // A corrupted file falls back to the defaults; any other read error is rethrown.
            if (failure is CorruptionException) {
                eventSink.tryEmit(SettingsFailure.Corrupted(failure))
                // Emitting the proto defaults lets the map step below still produce a
                // ReminderSettings value after a corrupted read.
                emit(ReminderDefaults.defaultSettings)
            } else {
                eventSink.tryEmit(SettingsFailure.StreamFailed(failure))
                // The rethrow ends collection inside stateIn. The empty CoroutineExceptionHandler
                // below absorbs it and the SupervisorJob keeps the shared scope alive, while
                // settings keeps its last value.
                throw failure
            }
        }
        .map { settings ->
            ReminderSettings(
                keywords = settings.keywordsList
                    .mapNotNull { keyword -> keyword?.trim()?.takeIf { it.isNotEmpty() } }
                    .distinct(),
                mode = when (settings.mode) {
                    ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_VIBRATE -> AlertMode.VIBRATE
                    ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_SOUND -> AlertMode.SOUND
                    // Unset and unrecognized enum values map to BOTH, the same as an explicit
                    // BOTH.
                    ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_BOTH,
                    ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_UNSPECIFIED,
                    ReminderSettingsProto.ReminderModeProto.UNRECOGNIZED,
                    -> AlertMode.BOTH
                },
                ringtoneToken = if (settings.ringtoneToken.isNullOrBlank()) {
                    "music_clear_stream"
                } else {
                    settings.ringtoneToken
                },
                volume = if (settings.hasVolume()) clampFloat(settings.volume, 0f, 1f) else 0.8f,
                timeWindow = (if (settings.hasWindow()) settings.window else ReminderSettingsProto.TimeWindowProto.getDefaultInstance()).let { window ->
                    ReminderTimeWindow(
                        startMinutes = clampInt(window.startMinutes, 0, 1440),
                        endMinutes = clampInt(window.endMinutes, 0, 1440),
                        weekdaysOnly = window.weekdaysOnly,
                    )
                },
                enabled = settings.enabled,
                overrideSilentMode = if (settings.hasOverrideSilentMode()) {
                    // An unset flag reads as true, while an explicit false stays false;
                    // hasOverrideSilentMode tells the two apart.
                    settings.overrideSilentMode
                } else {
                    true
                },
                cooldownSeconds = clampInt(settings.cooldownSeconds, 0, 60),
                repeatCount = if (settings.repeatCount > 0) {
                    // Zero or negative counts, including an unset field, read as 1, so 0 or -3
                    // gives 1. Positive counts go through clampInt with bounds 1 and 5.
                    clampInt(settings.repeatCount, 1, 5)
                } else {
                    1
                },
            )
        }
        .stateIn(scope + CoroutineExceptionHandler { _, _ -> }, SharingStarted.Eagerly, ReminderSettings())

    /**
     * Writes every field of settings onto the stored proto in one updateData transaction, with the
     * same clamp bounds as the read path. Keywords are deduplicated here but not trimmed.
     */
    override suspend fun updateSettings(settings: ReminderSettings) {
        withContext(Dispatchers.IO) {
            runCatching {
                // Starting from current.toBuilder() keeps any proto fields this method does not
                // set. The window is likewise rebuilt from the stored one when it exists.
                dataStore.updateData { current ->
                    current.toBuilder()
                        .clearKeywords()
                        .addAllKeywords(settings.keywords.distinct())
                        .setMode(
                            when (settings.mode) {
                                AlertMode.VIBRATE -> ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_VIBRATE
                                AlertMode.SOUND -> ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_SOUND
                                AlertMode.BOTH -> ReminderSettingsProto.ReminderModeProto.REMINDER_MODE_BOTH
                            },
                        )
                        .setRingtoneToken(settings.ringtoneToken)
                        .setVolume(clampFloat(settings.volume, 0f, 1f))
                        .setWindow(
                            (if (current.hasWindow()) current.window.toBuilder() else ReminderSettingsProto.TimeWindowProto.newBuilder())
                                .setStartMinutes(clampInt(settings.timeWindow.startMinutes, 0, 1440))
                                .setEndMinutes(clampInt(settings.timeWindow.endMinutes, 0, 1440))
                                .setWeekdaysOnly(settings.timeWindow.weekdaysOnly)
                                .build(),
                        )
                        .setEnabled(settings.enabled)
                        .setOverrideSilentMode(settings.overrideSilentMode)
                        .setCooldownSeconds(clampInt(settings.cooldownSeconds, 0, 60))
                        .setRepeatCount(clampInt(settings.repeatCount, 1, 5))
                        .build()
                }
            }.onFailure { failure ->
                eventSink.tryEmit(SettingsFailure.SaveFailed(failure))
                // After the SaveFailed event is emitted, the error is rethrown so callers still
                // see the failure.
                throw failure
            }
        }
    }

    /**
     * Adds the keyword to the reminder keywords unless it is already there; returns it.
     */
    suspend fun addKeyword(keyword: String): String {
        withContext(Dispatchers.IO) {
            // The membership test is an exact string match against the stored list, so an existing
            // keyword leaves the data unchanged. The argument is returned as given either way.
            dataStore.updateData { current ->
                if (keyword in current.keywordsList) current else current.toBuilder().addKeywords(keyword).build()
            }
        }
        return keyword
    }
}
