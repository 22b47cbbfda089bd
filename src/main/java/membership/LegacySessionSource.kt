package membership

import kotlinx.coroutines.flow.StateFlow
import model.DiscoverItem

interface LegacySessionSource {
    val session: DiscoverItem
    val sessionFlow: StateFlow<DiscoverItem>

    suspend fun saveLogin()
    /**
     * Unlike SessionRepository.logout, this returns the resulting DiscoverItem.
     */
    suspend fun logout(): DiscoverItem
}
