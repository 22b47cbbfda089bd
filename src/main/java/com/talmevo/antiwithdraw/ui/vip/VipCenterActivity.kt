/*
 * Hosts the VIP center screen: it gets its view model, starts a state collector, and renders
 * Compose content themed by the global app state. A login result launcher reloads VIP data on
 * success and otherwise shows a toast. On each resume, a logged-in user's VIP info is fetched
 * again once it is stale.
 */
package com.talmevo.antiwithdraw.ui.vip

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.theme.AppState
import app.theme.AntiWithdrawTheme

import app.ui.vip.VipCenterStateCollector
import app.ui.vip.VipLoadLambda

import kotlinx.coroutines.launch

import kotlin.math.max

class VipCenterActivity : ComponentActivity() {

    /**
     * Created lazily on first access through the factory, and kept across configuration changes.
     */
    internal val viewModel: VipCenterViewModel by viewModels { VipCenterViewModelFactory() }

    // 登录结果回调
    internal val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful login result reloads VIP data in the view model's scope, not the
                // activity's.
                viewModel.viewModelScope.launch {
                    VipLoadLambda(viewModel).load()
                }
            } else {
                // Any other result code, including a cancelled login, only shows this toast.
                Toast.makeText(this, "登录后才能进行支付操作", Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            VipCenterStateCollector(this@VipCenterActivity).collect()
        }

        setContent {
            val state = AppState.stateFlow.collectAsState()
            val viewState = viewModel.state.collectAsState()

            AntiWithdrawTheme(state.value) {
                VipCenterScreenContent(
                    this,
                    viewState
                )()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (viewModel.payConfig.isLoggedIn) {
            val bigger = max(
                viewModel.vipInfo.syncedAt ?: 0L,
                viewModel.lastFetchTime
            )

            // Refetch only after 30 minutes (1,800,000 ms) since the newer of the VIP info update
            // and the last fetch. A null syncedAt counts as 0, so it always refetches when there
            // has been no fetch yet.
            if (System.currentTimeMillis() - bigger >= 1800000L) {
                // 如果超过半小时，重新拉取一次
                viewModel.fetchVipInfo()
            }
        }
    }
}
