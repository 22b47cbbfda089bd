/*
 * Bundles a raw notification with its account key and its tracked app, if any.
 */
package app.recall2

import app.db.entity.TrackedAppEntity
import app.notification3.RawNotification

data class FilterContext(
    val raw: RawNotification,
    val accountKey: String,
    val trackedApp: TrackedAppEntity?
)
