package app.reminder.store

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatchers the repositories and view models run their work on.
 */
interface CoroutineProvider {
    /** Database, file and network work. */
    val io: CoroutineDispatcher

    /** UI state and events. */
    val main: CoroutineDispatcher
}
