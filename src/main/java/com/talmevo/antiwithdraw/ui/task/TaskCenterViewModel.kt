/*
 * Backs a task center screen: it keeps screen state in a StateFlow and one-shot toast events in a
 * SharedFlow, and fills that state from TaskManager and AdStateStore. loadRewardAd creates the
 * video client and bridge on demand, attaches a TaskRewardAdBridge listener and asks the ad SDK to
 * load a rewarded video. When the bridge reports progress, refreshAfterAd reloads the data on the
 * io dispatcher. releaseAd drops the client, bridge and listener, and onCleared calls it. The
 * companion factory builds one shared TaskManager, stores it in GrowthTaskCoordinatorHolder for
 * later factories to reuse, and injects it with the other dependencies.
 */
package com.talmevo.antiwithdraw.ui.task

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.reward.bridge.TaskRewardAdBridge
import app.reward.bridge.TaskRewardContext
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStoreProvider
import app.taskcenter.TaskCenterConfigLoader
import app.reminder.store.DefaultDispatchers as AppDispatchers
import app.reminder.store.CoroutineProvider
import app.rewards.GrowthTaskRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import app.provider.AppRepositoryProvider
import app.rewards.GrowthTaskCoordinatorHolder
import app.rewards.GrowthTaskState
import app.rewards.TaskManager
import app.rewards.AppContextHolder
import app.vip4.VipDurationManagerProvider
import app.rewards.TaskReward
import app.rewards.TaskRewardRecord
import app.rewards.TaskState
import app.taskcenter2.TaskCenterTab
import rewardvideo.RewardVideoCallback
import rewardvideo.RewardVideoListener
import rewardvideo.RewardVideoState
import app.taskcenter2.TaskCenterEvent
import app.taskcenter2.TaskCenterUiState
import java.lang.ref.WeakReference

class TaskCenterViewModel(
    val repository: TaskManager,
    val adStateStore: AdStateStore,
    dispatchers: AppDispatchers,
    isBannerVisible: Boolean
) : ViewModel() {
    /**
     * Created by initAdClients and set back to null by releaseAd, so the next loadRewardAd builds
     * a fresh client.
     */
    var rewardVideoClient: RewardVideoState? = null

    /**
     * Holds the only strong reference to the listener, because the client gets it only as a
     * WeakReference; without this field the listener could be collected while an ad is playing.
     */
    @Keep
    private var currentAdListener: RewardVideoCallback? = null

    var bridge: TaskRewardContext? = null
    val dispatchers: CoroutineProvider = dispatchers
    /**
     * The initial isLoading copies isBannerVisible, so the screen starts in its loading state only
     * when the banner is enabled.
     */
    val uiState: MutableStateFlow<TaskCenterUiState> =
        MutableStateFlow(TaskCenterUiState(isBannerVisible = isBannerVisible, isLoading = isBannerVisible))
    val state: StateFlow<TaskCenterUiState> = uiState.asStateFlow()
    /**
     * Has no replay and no buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    val _events: MutableSharedFlow<TaskCenterEvent> = MutableSharedFlow()
    val events: SharedFlow<TaskCenterEvent> = _events.asSharedFlow()

    fun selectTab(tab: TaskCenterTab) {
        uiState.updateAndGet { state -> state.copy(selectedTab = tab) }
    }

    /**
     * The first load runs on the io dispatcher as soon as the ViewModel is built.
     */
    init {
        viewModelScope.launch(dispatchers.io) {
            app.taskcenter2.loadTaskData(this@TaskCenterViewModel)
        }
    }

    /**
     * The reads run one after another; if any throws, the earlier task data stays on screen and
     * only isLoading and errorMessage change.
     */
    private suspend fun load() {
        // Set before the reads so collectors see progress; both the success path and the catch
        // path clear it.
        uiState.updateAndGet { state -> state.copy(isLoading = true) }
        try {
            val tasks: List<TaskState> = repository.getTaskStatuses()
            val relicGrowth: GrowthTaskState = repository.getGrowthStatus()
            val history: List<TaskRewardRecord> = repository.getRewardHistory()
            val taskRewardCount: Int = adStateStore.getTaskRewardCount("view_withdrawn")
            // A single update, so collectors see all four data fields change together rather than
            // one at a time.
            uiState.updateAndGet { state ->
                state.copy(
                    isLoading = false,
                    taskStates = tasks,
                    growthTaskState = relicGrowth,
                    rewardHistory = history,
                    taskRewardCount = taskRewardCount,
                )
            }
        } catch (exception: Exception) {
            Log.e("TaskCenterViewModel", "Failed to refresh task center", exception)
            // exception.message may be null, which leaves errorMessage null.
            uiState.updateAndGet { state -> state.copy(isLoading = false, errorMessage = exception.message) }
        }
    }

    /**
     * Used as an expression, the when needs no else branch, so every TaskReward subtype must be
     * matched here; for example, a Duration of 24 hours yields the membership message with 24 in
     * it.
     */
    fun buildRewardMessage(reward: TaskReward): String = when (reward) {
        is TaskReward.Count -> "恭喜获得 ${reward.amount} 次功能使用机会！"
        is TaskReward.Duration -> "恭喜获得 ${reward.hours} 小时免费会员！"
    }

    /**
     * Updates isLoadingAd and events, and has no return value; the reward itself is applied
     * through the bridge callbacks.
     */
    fun loadRewardAd(activity: Activity) {
        if (rewardVideoClient == null || bridge == null) initAdClients()
        val client: RewardVideoState? = rewardVideoClient
        val executor: TaskRewardContext? = bridge
        // If either piece is still missing, a toast is emitted and the method returns before
        // isLoadingAd is set.
        if (client == null || executor == null) {
            Log.w("TaskCenterViewModel", "广告客户端未初始化，无法观看广告")
            viewModelScope.launch { _events.emit(TaskCenterEvent.ShowToast("广告加载失败，请重试")) }
            return
        }
        uiState.updateAndGet { innerState -> innerState.copy(isLoadingAd = true) }
        // onMessage clears isLoadingAd, shows the SDK message and then posts a second toast.
        // onProgress ignores its Int and starts refreshAfterAd on the io dispatcher.
        val newListener = TaskRewardAdBridge(
            onMessage = { message: String ->
                uiState.updateAndGet { innerState -> innerState.copy(isLoadingAd = false) }
                viewModelScope.launch { _events.emit(TaskCenterEvent.ShowToast(message)) }
                postMessage("广告加载/播放失败，释放资源")
            }, controller = executor, onProgress = { _: Int -> viewModelScope.launch(dispatchers.io) { refreshAfterAd() } }
        )
        this.currentAdListener = newListener
        // Releases any earlier ad and resets rewardFinished, so a completion from the previous
        // video cannot carry over to this one.
        client.releaseAd(reason = "准备加载新广告")
        client.rewardFinished = false
        // Both references are weak, so the client keeps neither the Activity nor the listener
        // alive.
        client.activity = WeakReference<Activity>(activity)
        client.callback = WeakReference<RewardVideoCallback>(newListener)
        // The ad native is built from the application context, not the Activity itself.
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity.applicationContext)
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId("YOUR_REWARD_AD_CODE_ID")
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setRewardName("看视频获得次数")
                    .setRewardAmount(5)
                    .build()
            )
            .build()
        Log.i("RewardVideoAdClient", "开始加载激励视频广告...")
        // The listener is given the client, so load and play results reach the bridge through the
        // client's callback reference.
        adNative.loadRewardVideoAd(adSlot, RewardVideoListener(client))
    }

    /**
     * Unlike load(), this does not touch isLoading. It clears isLoadingAd on both success and
     * failure, and the finally block posts its message either way.
     */
    private suspend fun refreshAfterAd() {
        try {
            val tasks: List<TaskState> = repository.getTaskStatuses()
            val relicGrowth: GrowthTaskState = repository.getGrowthStatus()
            val history: List<TaskRewardRecord> = repository.getRewardHistory()
            val taskRewardCount: Int = adStateStore.getTaskRewardCount("view_withdrawn")
            uiState.updateAndGet { innerState ->
                innerState.copy(
                    taskStates = tasks,
                    growthTaskState = relicGrowth,
                    rewardHistory = history,
                    taskRewardCount = taskRewardCount,
                    isLoadingAd = false
                )
            }
            // The toast comes after the state update, so the refreshed counts are already
            // published when it shows.
            _events.emit(TaskCenterEvent.ShowToast("广告观看完成！"))
        } catch (error: Exception) {
            Log.e("TaskCenterViewModel", "广告后刷新失败", error)
            uiState.updateAndGet { innerState -> innerState.copy(isLoadingAd = false) }
            _events.emit(TaskCenterEvent.ShowToast("数据刷新失败"))
        } finally {
            postMessage("广告奖励流程结束，释放资源")
        }
    }

    /**
     * The task operations are delegated to top-level functions that receive this ViewModel and
     * work on its fields.
     */
    suspend fun claimTaskRewardInternal(taskId: String) = app.taskcenter2.ClaimTaskRewardLambda(this, taskId)()

    suspend fun resetDailyTasks() = app.taskcenter2.resetDailyTasks(this)

    suspend fun clearTaskData() = app.taskcenter2.ClearTaskDataLambda(this)()

    /**
     * Calling it again is harmless: it creates only the pieces that are currently null.
     */
    fun initAdClients() {
        if (rewardVideoClient == null) {
            rewardVideoClient = RewardVideoState()
            Log.i("TaskCenterViewModel", "激励视频客户端已初始化")
        }
        if (bridge == null) {
            // The bridge runs on viewModelScope, so its work is cancelled together with the
            // ViewModel.
            bridge = TaskRewardContext(repository, viewModelScope)
            Log.i("TaskCenterViewModel", "任务桥接器已创建")
        }
    }

    /**
     * releaseAd is called after super.onCleared, at which point viewModelScope has been cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        releaseAd("ViewModel 被销毁")
    }

    fun releaseAd(reason: String) {
        // Returns early when the client, bridge and listener are all null.
        val needRelease = rewardVideoClient != null || this.bridge != null || currentAdListener != null
        if (!needRelease) return
        rewardVideoClient?.let { client ->
            Log.i("RewardVideoAdClient", "释放激励视频广告资源")
            // The client is always released with a fixed reason; the reason parameter is used only
            // in the log line.
            client.releaseAd("Activity 销毁")
            client.activity?.clear()
            client.activity = null
        }
        rewardVideoClient = null
        bridge = null
        currentAdListener = null
        Log.i("TaskCenterViewModel", "广告客户端已释放，原因: $reason")
    }

    /**
     * Runs as a separate coroutine on the main dispatcher and does not wait for collectors.
     */
    private fun postMessage(text: String) {
        viewModelScope.launch(dispatchers.main) { _events.emit(TaskCenterEvent.ShowToast(text)) }
    }

    companion object {
        fun factory(context: Context): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val appContext: Context = context.applicationContext
                // Must run before getDispatcherProvider below, which reads from the same provider.
                AppRepositoryProvider.initialize(appContext)
                // Lazily create the shared task manager with double-checked locking
                val taskManager: TaskManager = GrowthTaskCoordinatorHolder.coordinator
                    ?: synchronized(GrowthTaskCoordinatorHolder) {
                        // The second check inside the lock stops two threads that both saw null
                        // from each creating a TaskManager.
                        GrowthTaskCoordinatorHolder.coordinator ?: run {
                            val applicationContext: Context = appContext.applicationContext
                            val store: AdStateStore = AdStateStoreProvider.get(applicationContext)
                            val growthRepository: GrowthTaskRepository = GrowthTaskRepository(store)
                            TaskManager(
                                growthRepository,
                                VipDurationManagerProvider.getDurationManager(applicationContext),
                                AppContextHolder(applicationContext)
                            ).also { GrowthTaskCoordinatorHolder.coordinator = it }
                        }
                    }
                // Taken from the same provider as the store inside the TaskManager.
                val adStateStore: AdStateStore = AdStateStoreProvider.get(appContext)
                val dispatchers: AppDispatchers = AppRepositoryProvider.getDispatcherProvider()
                val isBannerVisible: Boolean = TaskCenterConfigLoader.isTaskCenterBannerEnabled(appContext)
                // Returns a TaskCenterViewModel for any requested modelClass, with an unchecked
                // cast to T.
                return TaskCenterViewModel(taskManager, adStateStore, dispatchers, isBannerVisible) as T
            }
        }
    }
}
