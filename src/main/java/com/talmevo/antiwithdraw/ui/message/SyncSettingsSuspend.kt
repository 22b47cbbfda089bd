package com.talmevo.antiwithdraw.ui.message

import kotlinx.coroutines.withContext

internal suspend fun syncSettingsSuspend(viewModel: MessageViewModel) {
    val vipAutoRefreshManager = viewModel.vipAutoRefreshManager
    // refreshIfDue runs on the session's dispatcher, whatever the caller's context.
    withContext(vipAutoRefreshManager.session.dispatcherContext()) {
        vipAutoRefreshManager.refreshIfDue()
    }
}
