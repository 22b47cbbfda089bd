/*
 * Refreshes the view model's config, either forced or only when stale. Any thrown failure is shown
 * as a message.
 */
package app.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel

internal suspend fun VipCenterViewModel.refreshConfig(forceRefresh: Boolean) {
    runCatching {
        if (forceRefresh) {
            configRepository.refresh(true)
        } else {
            configRepository.refreshIfStale()
        }
    }.onFailure { throwable ->
        showMessage(throwable.message ?: "刷新配置失败")
    }
}
