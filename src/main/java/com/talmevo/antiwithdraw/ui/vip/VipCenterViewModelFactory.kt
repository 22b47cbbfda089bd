/*
 * Builds VipCenterViewModel from process-wide providers: the remote config repository, the
 * AppSession membership and session repositories, and the goods repository. Whatever class is
 * requested, it returns this view model cast to T.
 */
package com.talmevo.antiwithdraw.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import goods.GoodsRepositoryProvider
import app.provider.AppRemoteConfigProvider
import session.AppSession

class VipCenterViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val configRepository = AppRemoteConfigProvider.repository
        val membershipRepository = AppSession.membershipRepository
        val packageRepository = AppSession.sessionRepository
        // check throws IllegalStateException when GoodsRepositoryProvider is not initialized, so
        // the goods repository is read only after setup.
        check(GoodsRepositoryProvider.initialized) { "VipRepositoryProvider not initialized." }
        val goodsRepository = GoodsRepositoryProvider.repository
        return VipCenterViewModel(
            configRepository = configRepository,
            vipRepository = membershipRepository,
            packageRepository = packageRepository,
            goodsRepository = goodsRepository
        ) as T
    }
}
