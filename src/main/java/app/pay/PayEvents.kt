package app.pay

import kotlinx.coroutines.flow.MutableSharedFlow

object PayEvents {
    // No replay; one buffered slot so post() can emit without suspending
    val events = MutableSharedFlow<PayEvent>(replay = 0, extraBufferCapacity = 1)

    fun post(event: PayEvent) {
        events.tryEmit(event)
    }
}
