/*
 * Stores flashlight settings in a Proto DataStore file and exposes them as a StateFlow, plus a
 * stream of failure events. Reads pass through safeFlow, then mapSettings, which cleans keywords
 * and clamps numbers, then stateIn. updateSettings and addKeyword write through
 * DataStore.updateData on the IO dispatcher. DataStore then re-emits, so settings picks up each
 * saved change.
 */
package flashlight.settings

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import com.talmevo.antiwithdraw.flashlight.data.FlashlightSettingsSerializer
import com.talmevo.antiwithdraw.flashlight.proto.FlashlightSettingsProto
import app.flashlight.FlashlightSettings
import app.flashlight.FlashlightTimeWindow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

class FlashlightSettingsRepository(context: Context) : SettingsRepository {
    /**
     * The DataStore and the stateIn coroutine share this scope. SupervisorJob keeps a failure in
     * one child from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val dataStore: DataStore<FlashlightSettingsProto> =
        DataStoreFactory.create(
            serializer = FlashlightSettingsSerializer,
            scope = scope,
            produceFile = { context.dataStoreFile("flashlight_settings.pb") },
        )

    /**
     * There is no replay. An event sent while nobody collects is lost, and tryEmit drops a new
     * event while a slow collector still has one waiting in the single buffer slot.
     */
    private val eventFlow = MutableSharedFlow<SettingsState>(extraBufferCapacity = 1)

    override val events: SharedFlow<SettingsState> = eventFlow.asSharedFlow()

    // A corrupted file falls back to the default settings; any other read error is reported and rethrown.
    private val safeFlow = dataStore.data.catch { exception ->
        if (exception is CorruptionException) {
            eventFlow.tryEmit(SettingsState.Corrupted(exception))
            emit(FlashlightSettingsSerializer.buildDefaultSettings())
        } else {
            eventFlow.tryEmit(SettingsState.StreamFailed(exception))
            throw exception
        }
    }

    /**
     * Collection starts at construction, and settings holds FlashlightSettings() until the first
     * read arrives. A rethrown read error ends the collection; the empty handler keeps it from
     * escaping the scope, and the last value stays.
     */
    override val settings: StateFlow<FlashlightSettings> =
        safeFlow
            .mapSettings()
            .stateIn(scope + CoroutineExceptionHandler { _, _ -> }, SharingStarted.Eagerly, FlashlightSettings())

    override suspend fun updateSettings(settings: FlashlightSettings) {
        withContext(Dispatchers.IO) {
            try {
                // Every stored field is overwritten with clamped values, so a flashCount of 9 is
                // saved as 5 and a cooldown of -3 as 0. Keywords are deduplicated here but not
                // trimmed.
                dataStore.updateData { current ->
                    current
                        .toBuilder()
                        .setEnabled(settings.enabled)
                        .clearKeywords()
                        .addAllKeywords(settings.keywords.distinct())
                        .setFlashCount(settings.flashCount.coerceIn(1, 5))
                        .setFlashIntervalMs(settings.flashIntervalMs.coerceIn(50L, 1000L))
                        .setCooldownSeconds(settings.cooldownSeconds.coerceIn(0, 60))
                        .setTimeWindow(
                            FlashlightSettingsProto.TimeWindowProto
                                .newBuilder()
                                .setStartMinutes(settings.timeWindow.startMinutes.coerceIn(0, 1439))
                                .setEndMinutes(settings.timeWindow.endMinutes.coerceIn(0, 1439))
                                .setWeekdaysOnly(settings.timeWindow.weekdaysOnly)
                                .build(),
                        ).build()
                }
            } catch (throwable: Throwable) {
                // The event is emitted before the rethrow, so both event collectors and the caller
                // see the failure.
                eventFlow.tryEmit(SettingsState.SaveFailed(throwable))
                throw throwable
            }
        }
    }

    /**
     * Adds the keyword to the flashlight keywords unless it is already there; returns it.
     */
    suspend fun addKeyword(keyword: String): String {
        withContext(Dispatchers.IO) {
            // The check compares the raw string, so " lamp" is added even when "lamp" is stored,
            // and mapSettings later merges the two. Failures here emit no event.
            dataStore.updateData { current ->
                if (keyword in current.keywordsList) current else current.toBuilder().addKeywords(keyword).build()
            }
        }
        // The keyword is returned as given, whether or not it was added.
        return keyword
    }

    private fun Flow<FlashlightSettingsProto>.mapSettings(): Flow<FlashlightSettings> =
        this.let { upstream ->
            object : Flow<FlashlightSettings> {
                override suspend fun collect(collector: FlowCollector<FlashlightSettings>) {
                    upstream.collect { proto ->
                        val timeWindow =
                            if (proto.hasTimeWindow()) proto.timeWindow else FlashlightSettingsProto.TimeWindowProto.getDefaultInstance()
                        collector.emit(
                            FlashlightSettings(
                                enabled = proto.enabled,
                                keywords =
                                    proto.keywordsList
                                        .mapNotNull { it?.trim()?.takeIf { it.isNotEmpty() } }
                                        .distinct(),
                                flashCount = proto.flashCount.coerceIn(1, 5),
                                flashIntervalMs = proto.flashIntervalMs.coerceIn(50L, 1000L),
                                cooldownSeconds = proto.cooldownSeconds.coerceIn(0, 60),
                                timeWindow =
                                    FlashlightTimeWindow(
                                        startMinutes = timeWindow.startMinutes.coerceIn(0, 1439),
                                        endMinutes = timeWindow.endMinutes.coerceIn(0, 1439),
                                        weekdaysOnly = timeWindow.weekdaysOnly,
                                    ),
                            ),
                        )
                    }
                }
            }
        }
}
