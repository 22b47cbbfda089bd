package app.normalize

import app.db.entity.TrackedAppEntity
import app.notification3.RawNotification

/**
 * accountKey is copied unchanged; neither normalizer here reads trackedApp.
 */
data class NormalizationContext(
    val raw: RawNotification,
    val accountKey: String,
    val trackedApp: TrackedAppEntity?
)
