package wechat

import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object WeChatAuthManager {
    private val lock = Any()

    @Volatile
    var initialized: Boolean = false
        private set

    lateinit var appId: String
        private set

    lateinit var api: IWXAPI
        private set

    /**
     * With no collector, emitted results are dropped; for a slow collector, one slot keeps only
     * the newest result.
     */
    private val events = MutableSharedFlow<WeChatAuthResult>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun ensureInitialized() {
        check(initialized) { "WeChatAuthManager not initialized" }
    }
}
