/*
 * Hosts the app's Compose screen and drives two flows from it: reacting to recalled-message
 * notifications, and downloading then installing an app update. Recalled items from the view
 * model's notifications flow are filtered by the notification flag and by pendingUpdate, then
 * passed to launchWithdrawGuard. An update moves from handleDownloadInfo to a download job in the
 * view model, then through pendingInstallFileFlow to installApk. When the install-unknown-apps
 * permission is missing, either step opens system settings and sets unknownSourcesPrompted, and
 * onResume continues the download or install once the permission is granted.
 */
package com.talmevo.antiwithdraw

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import app.ui.privacy.AgreementState
import app.ui.vip.LoginResultHandler
import app.ui.vip.VipUpgradeClick
import app.update.ui.UpdateState
import app.update.ui.VersionUpdatePromptState
import app.notification4.NotificationPermissions
import app.notification4.PermissionWatcher
import app.vip.SolvaVelPromptState
import app.viewmodel.jobs.NotificationPermissionCallback
import app.viewmodel.jobs.LifecycleStartCollector
import app.viewmodel.jobs.WithdrawResultHandler
import app.notify.model.ConversationUiModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import session.AppSession
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import java.io.File

class MainActivity : ComponentActivity() {

    internal val viewModel by viewModels<MainViewModel> {
        MainViewModel.factory(applicationContext)
    }

    /**
     * The recalled item whose guard is running; while it is non-null, later recalled items are
     * dropped by the collector in onCreate. Within this class it is reset only when no manager is
     * available.
     */
    internal var pendingUpdate: ConversationUiModel? = null

    /**
     * Holds whether the notification listener is enabled. It is read in onCreate and onResume and
     * also follows PermissionWatcher.notificationListenerState.
     */
    internal val installAllowedState = mutableStateOf(false)
    /**
     * Starts as true until onCreate reads the real post-notification permission; while it is
     * false, recalled items are ignored.
     */
    internal val notificationEnabledState = mutableStateOf(true)

    internal val updateInfoState = mutableStateOf<SolvaVelPromptState?>(null)
    /**
     * Set when the unknown-sources settings page is opened. onResume consumes it once, and
     * installApk does not open settings again while it is set.
     */
    private var unknownSourcesPrompted = false
    /**
     * Snapshot of the agreement flag taken at construction and updated by the agreedFlow
     * collector; while it is true, every onResume runs performInit.
     */
    private var vipEnabled = AgreementState.agreedFlow.value

    internal fun setNotificationEnabled(enabled: Boolean) {
        notificationEnabledState.value = enabled
    }

    /**
     * Returns the first check unless it is MembershipOnly. In that case it checks a second time,
     * refreshing membership first only when level is not 2 or the session has expired. For
     * example, MembershipOnly with level 2 and not expired leads to a second check with no
     * refresh.
     */
    internal suspend fun checkWithdrawnView(manager: SolvaVelManager): AddAppLimitResult {
        val first = manager.checkSolvaVelNow(ReminderType.VIEW_WITHDRAWN)
        if (first !is AddAppLimitResult.MembershipOnly) return first
        val repo = AppSession.membershipRepository
        val session = repo.membership
        // 会员状态不是有效状态时，先刷新会员（忽略异常）再重新检查。
        if (session.level != 2 || session.isExpired) {
            // A failed refresh is swallowed, so the recheck runs against whatever membership the
            // repository still holds.
            runCatching { repo.refreshMembership() }
            return manager.checkSolvaVelNow(ReminderType.VIEW_WITHDRAWN)
        }
        return manager.checkSolvaVelNow(ReminderType.VIEW_WITHDRAWN)
    }

    internal fun launchWithdrawGuard(model: ConversationUiModel) {
        val manager = SolvaVelManagerHolder.getManager()
        if (manager == null) {
            Toast.makeText(this, "会员服务未初始化，请稍后再试", Toast.LENGTH_SHORT).show()
            // The identity check clears pendingUpdate only if it still refers to this same item,
            // so another pending item is left untouched.
            if (pendingUpdate === model) pendingUpdate = null
            return
        }
        lifecycleScope.launch {
            // The handler is invoked as a function on the launched coroutine's scope, so its work
            // is tied to this activity's lifecycle.
            WithdrawResultHandler(
                activity = this@MainActivity,
                dialogInfo = model,
                repository = manager
            )(this)
        }
    }

    internal fun setUpdateInfo(info: SolvaVelPromptState?) {
        updateInfoState.value = info
    }

    /**
     * Works in two phases. It first validates the passed info, then reads the view model's current
     * updateState again and downloads from that state's URL. A missing install permission stops it
     * at the first phase and flags that the download should resume after the permission is
     * granted.
     */
    internal fun handleDownloadInfo(info: VersionUpdatePromptState) {
        val downloadState = info.downloadState
        // Already downloading or ready means a repeated tap returns here, so a second download is
        // not started.
        if (downloadState is UpdateState.Downloading || downloadState is UpdateState.Ready) return
        val url = info.downloadUrl
        if (url.isBlank()) {
            Toast.makeText(this, "获取下载地址失败，请稍后重试", Toast.LENGTH_SHORT).show()
            viewModel.setUpdateAction(UpdateState.Failed("下载地址为空，请稍后重试。"))
            return
        }
        // canRequestPackageInstalls exists from API 26; below that, install permission is treated
        // as already granted.
        val needsInstallPermission = Build.VERSION.SDK_INT >= 26 && !packageManager.canRequestPackageInstalls()
        if (needsInstallPermission) {
            viewModel.setStage()
            // Setting this flag to true makes onResume call this method again once the user grants
            // the permission.
            viewModel.setDownloadAfterPermission(true)
            requestUnknownSourcesPermission("请先在系统设置中允许安装未知来源应用，然后返回继续下载。")
            return
        } else {
            viewModel.setDownloadAfterPermission(false)
        }
        // Uses the view model's live state rather than the argument; a null state means there is
        // nothing to download.
        val current = viewModel.updateState.value ?: return
        val currentState = current.downloadState
        if (currentState is UpdateState.Downloading || currentState is UpdateState.Ready) {
            return
        }
        val finalUrl = current.downloadUrl
        if (finalUrl.isBlank()) {
            viewModel.setUpdateAction(UpdateState.Failed("下载地址为空，请稍后重试。"))
            return
        }
        viewModel.setStage()
        viewModel.setDownloadAfterPermission(false)
        // Any previous job is cancelled first, so downloadJob always refers to the latest
        // download.
        viewModel.downloadJob?.cancel()
        val job = viewModel.viewModelScope.launch(viewModel.dispatcher.io) {
            viewModel.downloadApk(finalUrl)
        }
        // Only cancellation resets the state to Idle; normal completion or failure leaves the
        // state to whatever downloadApk set.
        job.invokeOnCompletion { cause ->
            if (cause is CancellationException) {
                viewModel.setUpdateAction(UpdateState.Idle)
            }
        }
        viewModel.downloadJob = job
    }

    /**
     * Prompts for the install permission once if it is missing. Otherwise it marks the update
     * Ready, builds a FileProvider URI and opens the system installer. Each path that does not
     * launch the installer ends with a Failed state.
     */
    internal fun installApk(file: File) {
        val needsInstallPermission = Build.VERSION.SDK_INT >= 26 && !packageManager.canRequestPackageInstalls()
        if (needsInstallPermission) {
            // While a prompt is pending, repeated emissions from pendingInstallFileFlow return
            // here without opening settings again.
            if (!unknownSourcesPrompted) {
                viewModel.setDownloadAfterPermission(false)
                requestUnknownSourcesPermission("请允许安装未知来源应用后继续安装更新。")
            }
            return
        }
        viewModel.setUpdateAction(UpdateState.Ready)
        // launched stays false when the file is missing, the URI cannot be built, no activity
        // resolves, or startActivity throws. In each of these cases the Failed state at the end
        // replaces Ready.
        var launched = false
        if (!file.exists()) {
            Toast.makeText(this, "安装包不存在，请重新下载。", Toast.LENGTH_SHORT).show()
        } else {
            val apkUri = runCatching {
                FileProvider.getUriForFile(
                    this,
                    "${BuildConfig.APPLICATION_ID}.fileProvider",
                    file
                )
            }.getOrElse {
                Toast.makeText(this, "生成安装URI失败: ${it.message}", Toast.LENGTH_LONG).show()
                null
            }
            if (apkUri != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Read access is granted explicitly to each matching installer package, in
                // addition to the flag on the intent.
                val resolved = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                resolved.forEach { info ->
                    val packageName = info.activityInfo?.packageName ?: return@forEach
                    grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                if (intent.resolveActivity(packageManager) == null) {
                    Toast.makeText(this, "系统不支持安装此更新包，请在文件管理中手动安装。", Toast.LENGTH_SHORT).show()
                } else {
                    val result = runCatching {
                        startActivity(intent)
                        // Runs only after startActivity succeeds. The APK is kept on disk for the
                        // installer, and an exception here also counts as a failed launch.
                        viewModel.discardPendingFile(file, deleteFile = false)
                    }
                    result.onFailure { e ->
                        Toast.makeText(this, "无法打开安装程序: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                    launched = result.isSuccess
                }
            }
        }
        if (!launched) {
            viewModel.setUpdateAction(UpdateState.Failed("无法打开安装程序，请确认已授权安装权限或稍后再试。"))
        }
    }

    /**
     * Sets the PermissionRequired state and sets the flag before opening the per-package settings
     * page. If the page cannot be opened, the flag stays set, so onResume still checks again.
     */
    private fun requestUnknownSourcesPermission(message: String) {
        viewModel.setUpdateAction(UpdateState.PermissionRequired(message))
        unknownSourcesPrompted = true
        Toast.makeText(this, "请允许安装未知来源应用后继续更新", Toast.LENGTH_SHORT).show()
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
            data = Uri.parse("package:$packageName")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val openResult = runCatching { startActivity(intent) }
        if (openResult.isFailure) {
            Toast.makeText(this, "无法打开系统设置，请在设置中手动授权。", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Assigned in onCreate before any UI runs; it must not be accessed earlier.
     */
    internal lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the window is created with it.
        setTheme(R.style.Theme_AntiWithdraw)
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        installAllowedState.value = NotificationPermissions.isListenerEnabled(this)
        val grantedAtStart = NotificationPermissions.hasPostNotificationPermission(this)
        setNotificationEnabled(grantedAtStart)
        // Activity result registration must happen before the activity reaches STARTED, which is
        // why it sits in onCreate.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            NotificationPermissionCallback(this)
        )

        setContent {
            val context = LocalContext.current
            val sessionRepository = remember { AppSession.sessionRepository }
            val pendingLogin = remember { mutableStateOf(false) }
            val loginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = LoginResultHandler(
                    context = context,
                    pendingLogin = pendingLogin
                )
            )
            // Keyed on context, repository and launcher, so the click handler is rebuilt whenever
            // any of them changes.
            val onVipClick = remember(context, sessionRepository, loginLauncher) {
                VipUpgradeClick(
                    sessionRepository = sessionRepository,
                    context = context,
                    launcher = loginLauncher,
                    pendingLogin = pendingLogin
                )
            }
            val theme by AppState.stateFlow.collectAsState()
             val uiState = viewModel.updateStateFlow.collectAsState()
             
             AntiWithdrawTheme(theme) {
                 MainActivityContent(this@MainActivity, onVipClick, uiState)
             }
         }

        lifecycleScope.launch {
            // Collection stops while the activity is below STARTED and restarts when it returns to
            // STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.notifications.collect { item ->
                    if (item.isRecalled) {
                        if (!notificationEnabledState.value) {
                            return@collect
                        }
                        if (pendingUpdate != null) {
                            return@collect
                        }
                        pendingUpdate = item
                        launchWithdrawGuard(item)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each non-null file triggers an install attempt, which covers a download that
                // finishes while the activity is visible.
                viewModel.pendingInstallFileFlow.collect { file ->
                    if (file != null) {
                        installApk(file)
                    }
                }
            }
        }
        // MainViewModel's toasts, shown while STARTED.
        lifecycleScope.launch { LifecycleStartCollector(this@MainActivity)(this) }
        lifecycleScope.launch {
            PermissionWatcher.notificationListenerState.collect { enabled ->
                installAllowedState.value = enabled
            }
        }
        lifecycleScope.launch {
            PermissionWatcher.postNotificationState.collect { enabled ->
                setNotificationEnabled(enabled)
            }
        }
        lifecycleScope.launch {
            AgreementState.agreedFlow.collect { agreed ->
                vipEnabled = agreed
                // Each true emission schedules performInit on the IO dispatcher. onResume does the
                // same while vipEnabled is true, so init can run more than once.
                if (agreed) {
                    viewModel.viewModelScope.launch(viewModel.dispatcher.io) {
                        viewModel.performInit()
                    }
                }
            }
        }
    }

    /**
     * Re-reads both permission flags, refreshes the watchers, and then finishes any pending
     * unknown-sources step.
     */
    override fun onResume() {
        super.onResume()
        installAllowedState.value = NotificationPermissions.isListenerEnabled(this)
        val grantedOnResume = NotificationPermissions.hasPostNotificationPermission(this)
        setNotificationEnabled(grantedOnResume)
        PermissionWatcher.refreshNotificationListenerState()
        PermissionWatcher.refreshPostNotificationState()
        if (unknownSourcesPrompted) {
            // The flag is cleared before the check, so after a denial the next resume does not
            // check again until a new prompt is shown.
            unknownSourcesPrompted = false
            if (Build.VERSION.SDK_INT >= 26) {
                val canInstall = packageManager.canRequestPackageInstalls()
                if (canInstall) {
                    val shouldDownload = viewModel.pendingDownloadAfterPermission.value
                    if (shouldDownload) {
                        // Clears the resume-download flag and saves the pending file from the
                        // current state before deciding which step to continue.
                        viewModel.pendingDownloadAfterPermission.value = false
                        viewModel.savePendingFileFromState()
                    }
                    val file = viewModel.pendingInstallFileFlow.value
                    val info = viewModel.updateStateFlow.value
                    if (info?.downloadState is UpdateState.PermissionRequired) {
                        if (shouldDownload) {
                            Toast.makeText(this, "已获得安装权限，正在继续下载更新。", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, "已获得安装权限，准备安装更新。", Toast.LENGTH_SHORT).show()
                        }
                    }
                    if (viewModel.updateState.value?.downloadState is UpdateState.PermissionRequired) {
                        // Clears the permission prompt state before continuing.
                        viewModel.setUpdateAction(UpdateState.Idle)
                    }
                    // A pending download takes precedence. If shouldDownload is true and a file
                    // also exists, only the download restarts; with shouldDownload false and a
                    // file present, the install runs.
                    if (shouldDownload) {
                        viewModel.updateStateFlow.value?.let { handleDownloadInfo(it) }
                    } else if (file != null) {
                        installApk(file)
                    }
                } else {
                    Toast.makeText(this, "仍未授权安装权限，请在系统设置中开启后重试。", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Runs init on every resume while the agreement holds.
        if (vipEnabled) {
            viewModel.viewModelScope.launch(viewModel.dispatcher.io) {
                viewModel.performInit()
            }
        }
    }
}
