package com.talmevo.antiwithdraw.ui.message

import kotlinx.coroutines.withContext

internal suspend fun syncSettingsSuspend(viewModel: MessageViewModel) {
    val vipAutoRefreshManager = viewModel.vipAutoRefreshManager
    // refreshIfDue runs on the IO dispatcher, whatever the caller's context.
    withContext(viewModel.dispatchers.io) {
        vipAutoRefreshManager.refreshIfDue()
    }
}
