/*
 * Backs the screen that adds, edits and deletes user-defined tracked apps. The UI list is rebuilt
 * by BuildAppListAction whenever the tracked apps, the membership or the remote config changes.
 * Creation starts a remote-config refresh. addCustomApp validates the input, checks that the
 * package is installed, asks the optional feature gate for a quota, then inserts a new row or
 * converts a hidden preset, and spends the quota only on success. updateApp and deleteApp only act
 * on rows whose sourceType is "custom"; every outcome comes back as an AddAppResult rather than an
 * exception.
 */
package com.talmevo.antiwithdraw.ui.home.manage

import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.presets.TrackedAppVisualConfig
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import app.db.entity.TrackedAppEntity
import app.reminder.store.CoroutineProvider
import app.reminder.store.LocalDataStore
import app.reminder.store.TrackedAppRepository
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.AppSession
import membership.MembershipRepository
import org.json.JSONObject
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import lanlevio.AddAppEvent
import lanlevio.AddAppField
import lanlevio.BuildAppListAction
import lanlevio.RefreshRemoteConfigAction
import lanlevio.AddAppResult
import app.packagecheck.PackageChecker

/**
 * featureGate is nullable; when it is null, addCustomApp skips every limit check and never
 * consumes a quota. The factory in the companion object supplies all six dependencies.
 */
class AddAppViewModel(
    val trackedAppRepository: TrackedAppRepository,
    private val dispatcherProvider: CoroutineProvider,
    val membershipRepository: MembershipRepository,
    val featureGate: SolvaVelManager?,
    val customAppManager: LocalDataStore,
    val remoteConfigRepository: AppRemoteConfigRepository
) : ViewModel() {

    /**
     * The one extra buffer slot lets an emit go through without suspending while a collector is
     * still handling the previous event.
     */
    val mutableEvents = MutableSharedFlow<AddAppEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<AddAppEvent> = mutableEvents.asSharedFlow()

    /**
     * combine emits only after each of the three flows has produced a value, so the list stays
     * emptyList() until then. WhileSubscribed(5000) keeps the upstream collection alive for five
     * seconds after the last subscriber leaves, so a quick resubscribe does not restart it.
     */
    val uiState = combine(
        trackedAppRepository.observeAllApps(),
        membershipRepository.membershipFlow,
        remoteConfigRepository.configFlow()
    ) { apps, membership, config ->
        BuildAppListAction(this)(apps, membership, config)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The refresh runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    init {
        viewModelScope.launch {
            RefreshRemoteConfigAction(this@AddAppViewModel)()
        }
    }

    /**
     * Checks run in a fixed order: blank name, blank package, installed package, then the feature
     * gate, and only then the database. Each early failure returns without writing anything.
     * Field-specific errors set field so the UI can mark that input.
     */
    suspend fun addCustomApp(name: String, packageName: String, badgeColor: Long): AddAppResult {
        val trimmedName = name.trim()
        val trimmedPackage = packageName.trim()
        if (trimmedName.isEmpty()) {
            return AddAppResult(success = false, message = "请输入应用名称", field = AddAppField.DISPLAY_NAME)
        }
        if (trimmedPackage.isEmpty()) {
            return AddAppResult(success = false, message = "请输入应用包名", field = AddAppField.PACKAGE_NAME)
        }
        // Only the trimmed package is checked; a package that is not installed fails before any
        // quota is queried.
        val status = PackageChecker.checkPackage(trimmedPackage)
        if (!status.exists) {
            return AddAppResult(
                success = false,
                message = "未检测到已安装的应用，请确认包名是否正确",
                field = AddAppField.PACKAGE_NAME
            )
        }

        if (featureGate != null) {
            // The gate check runs on the IO dispatcher. Throttled, VipRequired, MembershipOnly,
            // EnvironmentRisk and RootDetected each return a failure with a matching message. Any
            // other result falls through to the insert.
            when (val vipResult = withContext(dispatcherProvider.io) {
                featureGate.checkSolvaVelNow(ReminderType.ADD_CUSTOM_APP)
            }) {
                is AddAppLimitResult.Throttled -> {
                    // A negative remainingSeconds is shown as 0, so the message never asks the
                    // user to wait a negative number of seconds.
                    val seconds = vipResult.remainingSeconds.coerceAtLeast(0)
                    return AddAppResult(
                        success = false,
                        message = "操作频率较高，请 $seconds 秒后再试",
                        field = null
                    )
                }

                is AddAppLimitResult.VipRequired ->
                    return AddAppResult(
                        success = false,
                        message = "今日自定义添加次数已用尽，请明日再试",
                        field = null
                    )

                AddAppLimitResult.MembershipOnly ->
                    return AddAppResult(
                        success = false,
                        message = "该功能为会员专享，请先开通会员权限",
                        field = null
                    )

                AddAppLimitResult.EnvironmentRisk ->
                    return AddAppResult(
                        success = false,
                        message = "当前设备环境异常，暂时无法使用该功能",
                        field = null
                    )

                AddAppLimitResult.RootDetected ->
                    return AddAppResult(
                        success = false,
                        message = "当前设备已 Root，请先在消息页确认风险后再重试",
                        field = null
                    )

                else -> {}
            }
        }

        return withContext(dispatcherProvider.io) {
            // Collects the packages of presets with showOnAddScreen false. Only these may be taken
            // over when the package already exists.
            val presetPackages = remoteConfigRepository.currentConfig()
                .presets
                .filterNot { it.showOnAddScreen }
                .map { it.packageName }
                .toSet()
            val existing = trackedAppRepository.getAppByPackage(trimmedPackage)
            val checkHelper = featureGate
            if (existing == null) {
                val now = System.currentTimeMillis()
                // The new row's sortOrder is one past the current app count, or 1 when the count
                // is null. For example, 4 apps gives 5.
                val maxSort = trackedAppRepository.getAppCount() ?: 0
                // Produces a JSON string holding only the badgeColor key, for example
                // {"badgeColor":4278715232}.
                val extraConfig = JSONObject().apply {
                    put("badgeColor", badgeColor)
                }.toString()
                trackedAppRepository.insertApp(
                    TrackedAppEntity(
                        id = 0L,
                        packageName = trimmedPackage,
                        sourceType = "custom",
                        displayName = trimmedName,
                        isEnabled = true,
                        sortOrder = maxSort + 1,
                        extraConfig = extraConfig,
                        presetVersion = null,
                        isDeleted = false,
                        vipOnly = false,
                        lastAccountKey = "$trimmedPackage#legacy_default",
                        createdAt = now,
                        updatedAt = now
                    )
                )
            } else {
                // Only hidden presets may be taken over as custom apps.
                val canRestore = existing.sourceType == "preset" &&
                    presetPackages.contains(existing.packageName)
                // Returning from withContext here also skips consumeSolvaVelNow below, so a
                // rejected duplicate does not use up a quota.
                if (!canRestore) {
                    return@withContext AddAppResult(
                        success = false,
                        message = "该包名已存在，请直接在列表中启用",
                        field = AddAppField.PACKAGE_NAME
                    )
                }
                val now = System.currentTimeMillis()
                // A converted preset keeps its existing sortOrder. Only a null sortOrder falls
                // back to count + 1.
                val sortOrder = existing.sortOrder ?: ((trackedAppRepository.getAppCount() ?: 0) + 1)
                // The converted preset's extraConfig is replaced by one built from badgeColor
                // alone, so any other keys stored for the preset are not carried over.
                val visualConfig = TrackedAppVisualConfig(badgeColor = badgeColor)
                trackedAppRepository.insertApp(
                    existing.copy(
                        sourceType = "custom",
                        displayName = trimmedName,
                        isEnabled = true,
                        sortOrder = sortOrder,
                        extraConfig = visualConfig.toJson(),
                        presetVersion = null,
                        isDeleted = false,
                        lastAccountKey = "$trimmedPackage#legacy_default",
                        updatedAt = now
                    )
                )
            }
            // The quota is consumed only after one of the two write paths above has run, and only
            // when a gate exists.
            checkHelper?.let { saveFn ->
                saveFn.consumeSolvaVelNow(ReminderType.ADD_CUSTOM_APP)
            }
            AddAppResult(success = true, message = "已添加到列表", field = null)
        }
    }

    /**
     * Only rows with sourceType "custom" can be removed, and removal goes through customAppManager
     * rather than trackedAppRepository. Any Throwable from it becomes a failed result whose
     * message includes t.message, or a retry hint when that is null.
     */
    suspend fun deleteApp(packageName: String): AddAppResult {
        val app =
            trackedAppRepository.getAppByPackage(packageName)
                ?: return AddAppResult(success = false, message = "未找到应用记录", field = null)
        if (app.sourceType != "custom") {
            return AddAppResult(success = false, message = "后台配置的应用不可删除", field = null)
        }
        return try {
            customAppManager.removeCustomApp(packageName)
            AddAppResult(success = true, message = "已删除自定义应用", field = null)
        } catch (t: Throwable) {
            AddAppResult(
                success = false,
                message = "删除失败：${t.message ?: "请稍后重试"}",
                field = null
            )
        }
    }

    /**
     * originalPackage looks up the row, while name and packageName are the new values. Unlike
     * addCustomApp, this method never consults the feature gate.
     */
    suspend fun updateApp(
        originalPackage: String,
        name: String,
        packageName: String,
        badgeColor: Long
    ): AddAppResult {
        val trimmedName = name.trim()
        val trimmedPackage = packageName.trim()
        if (trimmedName.isEmpty()) {
            return AddAppResult(success = false, message = "请输入应用名称", field = AddAppField.DISPLAY_NAME)
        }
        if (trimmedPackage.isEmpty()) {
            return AddAppResult(success = false, message = "请输入应用包名", field = AddAppField.PACKAGE_NAME)
        }

        val existing =
            trackedAppRepository.getAppByPackage(originalPackage)
                ?: return AddAppResult(success = false, message = "未找到原始应用记录", field = null)

        if (existing.sourceType != "custom") {
            return AddAppResult(success = false, message = "后台配置的应用不可编辑", field = null)
        }

        // The install check, history check and conflict check run only when the trimmed package
        // differs from originalPackage. A rename that keeps the package skips all three.
        val packageChanged = originalPackage != trimmedPackage
        if (packageChanged) {
            val status = PackageChecker.checkPackage(trimmedPackage)
            if (!status.exists) {
                return AddAppResult(
                    success = false,
                    message = "未检测到已安装的应用，请确认包名是否正确",
                    field = AddAppField.PACKAGE_NAME
                )
            }
            // History is checked under the original package. Changing the package of an app that
            // already has messages is refused.
            val hasHistory = customAppManager.hasHistoryMessages(originalPackage)
            if (hasHistory) {
                return AddAppResult(
                    success = false,
                    message = "该应用存在历史消息，请先删除后再添加",
                    field = AddAppField.PACKAGE_NAME
                )
            }
            // Rejects the change if any row, of any sourceType, already uses the new package.
            val conflict = trackedAppRepository.getAppByPackage(trimmedPackage)
            if (conflict != null) {
                return AddAppResult(
                    success = false,
                    message = "包名已存在，请更换后再试",
                    field = AddAppField.PACKAGE_NAME
                )
            }
        }

        val now = System.currentTimeMillis()
        // Only iconRes, carried over from the old config when present, and the new badgeColor are
        // written. Any other keys in the old extraConfig are dropped.
        val oldVisual = TrackedAppVisualConfig.parse(existing.extraConfig)
        val merged = JSONObject().apply {
            oldVisual.iconResName?.let {
                put("iconRes", it)
            }
            put("badgeColor", badgeColor)
        }
        // A package change resets the key to "<new package>#legacy_default". Otherwise a non-blank
        // existing key is kept, and a null or blank one becomes "<current
        // package>#legacy_default".
        val updatedKey = if (packageChanged) {
            "$trimmedPackage#legacy_default"
        } else {
            existing.lastAccountKey?.takeIf { it.isNotBlank() }
                ?: "${existing.packageName}#legacy_default"
        }
        // copy keeps the existing id, sortOrder, sourceType and isEnabled, and replaces only the
        // listed fields.
        trackedAppRepository.insertApp(
            existing.copy(
                packageName = trimmedPackage,
                displayName = trimmedName,
                extraConfig = merged.toString(),
                lastAccountKey = updatedKey,
                updatedAt = now
            )
        )
        return AddAppResult(success = true, message = "已更新应用信息", field = null)
    }

    companion object {
        /**
         * Reads each dependency from the process-wide providers and returns a new AddAppViewModel
         * cast to T. That cast is the unchecked one being suppressed.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repo = AppRepositoryProvider.getTrackedAppRepository()
                val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
                val membershipRepository = AppSession.membershipRepository
                val featureGate = SolvaVelManagerHolder.getManager()
                // Runs before accountRepository is read, which is the object passed in as
                // customAppManager.
                AppRepositoryProvider.checkInitialized()
                val dataManager = AppRepositoryProvider.accountRepository
                val configRepository = AppRemoteConfigProvider.getRepository()
                return AddAppViewModel(
                    repo,
                    dispatcherProvider,
                    membershipRepository,
                    featureGate,
                    dataManager,
                    configRepository
                ) as T
            }
        }

        /**
         * Picks one of ten fixed colour values with equal probability on each call.
         */
        fun randomBadgeColor(): Long {
            val palette = listOf(
                0xFF07C160,
                0xFF12B7F5,
                0xFF3BA5F3,
                0xFF2B80FF,
                0xFF111111,
                0xFFE65A23,
                0xFFEB7130,
                0xFF8E64D9,
                0xFF4C91D3,
                0xFFF4B400
            )
            return palette[Random.nextInt(palette.size)]
        }
    }
}
