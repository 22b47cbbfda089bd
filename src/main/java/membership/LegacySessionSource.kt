package membership

import kotlinx.coroutines.flow.StateFlow
import model.DiscoverItem

interface LegacySessionSource {
    val session: DiscoverItem
    val sessionFlow: StateFlow<DiscoverItem>

    suspend fun saveLogin()
    /**
     * Fetches the membership from the server and returns the resulting DiscoverItem.
     */
    suspend fun refreshMembership(): DiscoverItem
}
