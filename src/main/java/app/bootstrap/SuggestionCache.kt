/*
 * Process-wide suggestion state: a concurrent string-to-flag map and a broadcast flow of
 * suggestions.
 */
package app.bootstrap

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SuggestionCache {
    val cache = ConcurrentHashMap<String, Boolean>()
    /**
     * With no replay, values emitted while nobody is collecting are lost.
     */
    val updates = MutableSharedFlow<UnknownAppSuggestion>(extraBufferCapacity = 8)
    val updatesFlow: SharedFlow<UnknownAppSuggestion> = updates.asSharedFlow()
}
