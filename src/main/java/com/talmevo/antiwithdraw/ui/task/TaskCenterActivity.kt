/*
 * Hosts the task center screen, opening it only while the remote config's task center switch is on
 * and closing it with a toast otherwise. onCreate checks the cached config first, then either
 * shows the main content at once and refreshes in the background, or shows a loading state until a
 * refresh completes. The mainShown, leftApp, contentSet and refreshStarted flags are shared by the
 * lifecycle callbacks. Ad clients are set up only once the main content is shown, and are released
 * or re-initialised depending on whether the user left the app.
 */
package com.talmevo.antiwithdraw.ui.task

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.provider.AppRemoteConfigProvider
import app.taskcenter.TaskCenterConfigLoader
import app.taskcenter2.TaskCenterSurfaceContent
import app.taskcenter2.run
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class TaskCenterActivity : ComponentActivity() {

    enum class UiState { LOADING, MAIN }

    val uiState = mutableStateOf(UiState.LOADING)
    val viewModel: TaskCenterViewModel by viewModels {
        TaskCenterViewModel.factory(this)
    }

    companion object {
        private const val TAG = "TaskCenterActivity"
    }

    /** 用户是否离开应用到后台 */
    private var leftApp = false
    /** 主界面是否已启动（过任务中心功能开关检查） */
    private var mainShown = false
    /** setContent 是否已占位（防重入） */
    private var contentSet = false
    /** 远程配置刷新是否已启动（防重入） */
    private var refreshStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = AppRemoteConfigProvider.getRepository()
        val fromEntry = intent.getBooleanExtra(
            "task_center_extra_from_entry", false
        )

        // The cached config is checked before any content is set, so a disabled task center
        // finishes without drawing anything.
        if (!repository.currentConfig().uiSwitches.taskCenterEnabled) {
            showUnavailableAndFinish(); return
        }

        // On this path the screen opens without waiting; if the background refresh then reports
        // the feature disabled, the already visible screen is closed.
        if (fromEntry) {
            //=== 深链入口 —— 跳过加载页，直接初始化 + 启动刷新协程 ===
            showMainContent()
            if (!refreshStarted) {
                refreshStarted = true
                lifecycleScope.launch {
                    if (!refreshRemoteConfig(repository)) showUnavailableAndFinish()
                }
            }
        } else {
            //=== 其他入口 —— 显示加载页 ⟶ 刷新配置 ⟶ 初始化主界面 ===
            uiState.value = UiState.LOADING
            if (!contentSet) {
                contentSet = true
                setContent { TaskCenterSurfaceContent(this@TaskCenterActivity) }
            }
            // The loading state stays until the first refresh resolves, and a second background
            // refresh is then started, as on the entry path.
            lifecycleScope.launch {
                val enabled = refreshRemoteConfig(repository)
                if (!enabled) { showUnavailableAndFinish(); return@launch }
                showMainContent()
                if (!refreshStarted) {
                    refreshStarted = true
                    lifecycleScope.launch {
                        if (!refreshRemoteConfig(repository)) showUnavailableAndFinish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad clients exist only after showMainContent ran, so there is nothing to release
        // otherwise.
        if (mainShown) {
            viewModel.releaseAd("Activity 销毁")
            Log.i(TAG, "onDestroy - 已释放广告资源")
        } else {
            Log.i(TAG, "onDestroy - 主界面未启动，无需释放广告资源")
        }
    }

    override fun onPause() {
        super.onPause()
        if (!mainShown) {
            Log.i(TAG, "onPause - 主界面未初始化，跳过资源清理")
            return
        }
        // leftApp is set only by onUserLeaveHint, so a pause caused by another activity covering
        // this one, such as an ad, keeps the ad clients alive.
        if (leftApp) {
            viewModel.releaseAd("Activity 销毁")
            Log.i(TAG, "onPause - 用户退到后台，已释放广告资源")
        } else {
            Log.i(TAG, "onPause - Activity 被覆盖（可能是广告播放），暂不清理")
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mainShown) {
            Log.i(TAG, "onResume - 主界面未初始化，跳过广告恢复")
            return
        }
        // Clearing leftApp here means a later pause from an overlay is not mistaken for leaving
        // the app.
        if (leftApp) {
            viewModel.initAdClients()
            Log.i(TAG, "onResume - 从后台返回，已重新初始化广告客户端")
            leftApp = false
        } else {
            Log.i(TAG, "onResume - 从广告返回，无需重新初始化")
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (!mainShown) {
            Log.i(TAG, "onUserLeaveHint - 主界面未初始化，忽略回调")
            return
        }

        // While an ad is loading, the leave hint is ignored and leftApp stays false, so the next
        // pause does not release the ads.
        if (!viewModel.state.value.isLoadingAd) {
            leftApp = true
            Log.i(TAG, "onUserLeaveHint - 用户主动离开应用（广告未播放）")
        } else {
            Log.i(TAG, "onUserLeaveHint - 广告加载中，忽略（SDK 误触发）")
        }
    }

    fun showUnavailableAndFinish() {
        // This can be reached from both refresh coroutines; the guard keeps a second call from
        // showing another toast or finishing twice.
        if (!isFinishing && !isDestroyed) {
            Toast.makeText(this@TaskCenterActivity, "任务中心暂不可用，请稍后再试", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun showMainContent() {
        // This runs at most once per activity, and mainShown then enables the ad handling in the
        // lifecycle callbacks.
        if (mainShown) return
        mainShown = true
        viewModel.initAdClients()
        updateAdAvailability()
        uiState.value = UiState.MAIN
        // On the loading path content is already set, and only the state switches to MAIN.
        if (!contentSet) {
            contentSet = true
            setContent { TaskCenterSurfaceContent(this@TaskCenterActivity) }
        }
        // While started, a config change that switches the task center off closes it; any other
        // change re-reads the banner switch.
        lifecycleScope.launch { run(AppRemoteConfigProvider.getRepository()) }
    }

    /**
     * When the switch is unchanged, the same state object is returned. Turning it off hides the
     * banner; for example, going from disabled to enabled sets isBannerVisible to true.
     */
    fun updateAdAvailability() {
        val enabled = TaskCenterConfigLoader.isTaskCenterBannerEnabled(applicationContext)
        viewModel.uiState.update {
            if (it.isBottomBannerEnabled == enabled) it
            else it.copy(
                isBannerVisible = if (!enabled) false else if (!it.isBottomBannerEnabled && enabled) true else it.isBannerVisible,
                isBottomBannerEnabled = enabled,
            )
        }
    }

    /** 刷新远程配置（4 秒超时），返回任务中心是否启用；超时或失败时沿用缓存配置 */
    private suspend fun refreshRemoteConfig(repository: AppRemoteConfigRepository): Boolean {
        // withTimeoutOrNull yields null after 4000 ms instead of throwing, so a slow refresh falls
        // back to the cached config.
        val start = System.currentTimeMillis()
        val result = runCatching {
            withTimeoutOrNull(4000L) { repository.refresh() }
        }
        result.exceptionOrNull()?.let {
            // runCatching also catches cancellation. Rethrowing it lets the coroutine stop when
            // lifecycleScope is cancelled, instead of being treated as a failed refresh.
            if (it is CancellationException) throw it
            Log.e(TAG, "深链入口刷新任务中心配置失败", it)
        }
        val config = result.getOrNull()
        if (config != null) {
            Log.i(TAG, "深链入口刷新完成，耗时=${System.currentTimeMillis() - start}ms")
        } else {
            Log.w(TAG, "深链入口刷新超时或失败，沿用缓存配置")
        }
        // For example, a refresh that times out after 4 s returns the cached config's flag.
        return (config ?: repository.currentConfig()).uiSwitches.taskCenterEnabled
    }
}
