package com.talmevo.antiwithdraw

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bootstrap.NotificationStackInitializer
import app.notify.model.ConversationUiModel
import app.reminder.store.CoroutineProvider
import app.reminder.store.DefaultDispatchers
import app.startup.DeferredTasksRunner
import app.startup.StartupTasks
import app.update.UpdateManager
import app.update.UpgradeManager
import app.update.UpgradeManagerProvider
import app.update.VersionUpdatePayload
import app.update.ui.UpdateState
import app.update.ui.VersionUpdatePromptState
import app.viewmodel.jobs.CollectEventsJob
import app.viewmodel.jobs.DownloadJob
import app.viewmodel.jobs.ViewModelCollector
import app.viewmodel.jobs.ViewModelInitLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MainActivity 的状态：版本更新提示与 APK 下载、待安装文件、会话点击事件，以及同意隐私协议后的初始化。
 */
class MainViewModel(
    private val appContext: Context,
    internal val updateRepository: UpgradeManager,
    internal val downloadManager: UpdateManager,
    internal val dispatcher: CoroutineProvider,
) : ViewModel() {

    sealed interface UiEvent {
        data class ToastEvent(val message: String) : UiEvent
    }

    internal val events = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)
    val eventFlow = events.asSharedFlow()

    /** Conversations the user opened; MainActivity guards the recalled ones. */
    val notifications = MutableSharedFlow<ConversationUiModel>(extraBufferCapacity = 1)

    val updateState = MutableStateFlow<VersionUpdatePromptState?>(null)
    val updateStateFlow = updateState.asStateFlow()

    internal val pendingInstallFile = MutableStateFlow<File?>(null)
    val pendingInstallFileFlow = pendingInstallFile.asStateFlow()
    val pendingDownloadAfterPermission = MutableStateFlow(false)

    var downloadJob: Job? = null

    private val deferredStarted = AtomicBoolean(false)

    init {
        viewModelScope.launch { CollectEventsJob(this@MainViewModel).run() }
        viewModelScope.launch { ViewModelCollector(this@MainViewModel)(this) }
        viewModelScope.launch { ViewModelInitLambda(this@MainViewModel)(this) }
    }

    /** Opens the update prompt for [payload]; [forceUpdate] hides its dismiss button. */
    fun publishUpdateState(payload: VersionUpdatePayload, promptVisible: Boolean) {
        val info = payload.info
        updateState.value = VersionUpdatePromptState(
            title = "发现新版本",
            message = info.describe.orEmpty(),
            versionName = info.name ?: info.version.orEmpty(),
            downloadUrl = payload.downloadUrl,
            forceUpdate = promptVisible,
            downloadState = UpdateState.Idle,
        )
    }

    fun setUpdateAction(state: UpdateState) {
        updateState.update { it?.copy(downloadState = state) }
    }

    /** A new download starts from no pending file. */
    fun setStage() {
        pendingInstallFile.value = null
    }

    fun setDownloadAfterPermission(value: Boolean) {
        pendingDownloadAfterPermission.value = value
    }

    suspend fun downloadApk(url: String) = DownloadJob(this, url).run()

    /** A downloaded file waits for installation in the Ready state. */
    fun savePendingFileFromState() {
        if (pendingInstallFile.value != null) setUpdateAction(UpdateState.Ready)
    }

    fun discardPendingFile(file: File, deleteFile: Boolean) {
        pendingInstallFile.compareAndSet(file, null)
        if (deleteFile) file.delete()
    }

    /**
     * 同意隐私协议后（及之后每次 onResume）调用：通知栈每次都重新启用并重绑监听服务，延迟任务只跑一次。
     */
    suspend fun performInit() {
        NotificationStackInitializer.initialize(appContext)
        if (deferredStarted.compareAndSet(false, true)) {
            DeferredTasksRunner(appContext, StartupTasks.ColdStartMonitor()).run()
        }
    }

    companion object {
        fun publishUpdateState(viewModel: MainViewModel, payload: VersionUpdatePayload, force: Boolean) =
            viewModel.publishUpdateState(payload, force)

        fun savePendingFileFromState(viewModel: MainViewModel) = viewModel.savePendingFileFromState()

        fun factory(context: Context): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val upgradeManager = UpgradeManagerProvider.getInstance()
                return MainViewModel(
                    context.applicationContext,
                    upgradeManager,
                    UpdateManager(context, upgradeManager.api, DefaultDispatchers),
                    DefaultDispatchers,
                ) as T
            }
        }
    }
}
