package app.recall

import app.format.EventFormatter
import app.db.entity.TrackedAppEntity
import app.log.Logger
import app.notification3.NormalizedMessage
import app.notification3.RawNotification
import app.reminder.KeywordReminder

internal class Step(
    private val coordinator: RecallGuard,
    private val message: NormalizedMessage,
    private val accountKey: String,
    private val trackedApp: TrackedAppEntity?,
    private val rawKey: RawNotification
) : suspend () -> RecallGuard.Outcome {
    /**
     * Resolves, stores and queues one normalized message.
     */
    override suspend fun invoke(): RecallGuard.Outcome {
        // Unresolvable messages end as Ignored without writing anything.
        val resolved = coordinator.resolveMessage(message, accountKey, trackedApp)
            ?: return RecallGuard.Outcome.Ignored
        val insertedId = coordinator.messages.insert(coordinator.toEntity(resolved))
        // An insert id of zero or less is treated as a failed write.
        if (insertedId <= 0L) {
            coordinator.recordCaptureTime(rawKey, trackedApp, accountKey)
            return RecallGuard.Outcome.Failed()
        }
        // The entity is rebuilt with the generated row id so the queued copy refers to the stored
        // row.
        val entity = coordinator.toEntity(resolved).copy(id = insertedId)
        coordinator.tracker.enqueuePending(entity)
        coordinator.recordCaptureTime(rawKey, trackedApp, accountKey)
        // Keyword evaluation is queued only when reminders are enabled.
        if (KeywordReminder.started.get()) {
            Logger.logInfo(
                5,
                "收到归一化消息待评估: ${EventFormatter.format(resolved)}"
            )
            KeywordReminder.alertChannel.trySend(resolved)
        }
        return RecallGuard.Outcome.Completed
    }
}
