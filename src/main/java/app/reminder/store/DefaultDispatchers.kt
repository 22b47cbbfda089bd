package app.reminder.store

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's one CoroutineProvider, handed out by AppRepositoryProvider.getDispatcherProvider().
 */
object DefaultDispatchers : CoroutineProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO

    override val main: CoroutineDispatcher = Dispatchers.Main
}
