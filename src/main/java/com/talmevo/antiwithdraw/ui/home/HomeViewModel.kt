package com.talmevo.antiwithdraw.ui.home

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import app.conversation.model.ConversationAggregate
import app.emoji.EmojiReplacer
import app.db.entity.TrackedAppEntity
import app.flashlight.FlashlightRepositoryHolder
import app.flashlight.FlashlightSettings
import flashlight.settings.FlashlightSettingsRepository
import app.timeformat.TimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import member.MembershipState
import membership.MembershipRepository
import app.notify.model.ConversationUiModel
import app.notify.model.HomeUiState
import model.SearchSession
import app.notify.model.SearchUiState
import app.notify.model.UiEvent
import prompt.ButtonLabels
import app.vip.SolvaVelPromptState
import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import reminder.ReminderRepositoryProvider
import reminder.ReminderSettings
import app.reminder2.DataStoreReminderRepository
import session.AppSession
import app.reminder.store.AutoKeywordData
import app.reminder.store.ConversationPreferenceRepository
import app.reminder.store.ConversationReminderRepository
import app.reminder.store.DefaultDispatchers
import app.reminder.store.MessageRepositoryImpl
import app.reminder.store.ReminderType
import app.reminder.store.TrackedAppRepositoryImpl
import solvavel.AddAppLimitResult
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import vip.VipFeature
import java.util.concurrent.atomic.AtomicLong

@OptIn(ExperimentalCoroutinesApi::class)
@StabilityInferred(parameters = 0)
class HomeViewModel(
    private val messageRepository: MessageRepositoryImpl,
    private val trackedAppRepository: TrackedAppRepositoryImpl,
    private val conversationPreferenceRepository: ConversationPreferenceRepository,
    private val membershipManager: MembershipRepository,
    private val remoteConfigRepository: AppRemoteConfigRepository,
    private val conversationReminderRuleRepository: ConversationReminderRepository,
    private val appSettingsRepository: DataStoreReminderRepository,
    private val preferencesRepository: FlashlightSettingsRepository,
    private val dispatcherProvider: DefaultDispatchers,
    private val solvaVelManager: SolvaVelManager,
) : ViewModel() {

    private val recallInProgress = MutableStateFlow<String?>(null)
    private val conversationCache = linkedMapOf<String, ConversationUiModel>()
    private val dismissedIds = Mutex()
    private val pageSize = MutableStateFlow(40)
    private val loadingState = MutableStateFlow(false)

    val remoteConfigState: StateFlow<Set<String>> =
        remoteConfigRepository.configFlow()
            .map { config -> config.hiddenPackages }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    private var refreshJob: Job? = null

    private var searchSession: SearchSession? = null

    /**
     * Apps whose package is in the remote hidden set are left out. The set is empty until the
     * config emits.
     */
    val appsState: StateFlow<List<TrackedAppEntity>> =
        combine(trackedAppRepository.observeAllApps(), remoteConfigState) { apps, hiddenPackages ->
            apps.filterNot { it.packageName in hiddenPackages }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private var pendingConversation: PendingSpecialReminderSelection? = null

    private val recallCountsFlow = MutableStateFlow<Map<String, Int>>(emptyMap())

    private val reminderLimit = conversationPreferenceRepository.reminderLimit

    private val eventSequence = AtomicLong(0)
    private val messagesState = MutableStateFlow<List<UiEvent>>(emptyList())
    val messagesFlow: StateFlow<List<UiEvent>> = messagesState.asStateFlow()

    val rulesFlow: StateFlow<ReminderSettings> =
        appSettingsRepository.settings
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ReminderSettings())

    private val pendingConversationFlow = MutableStateFlow<ConversationUiModel?>(null)
    val pendingConversationState: StateFlow<ConversationUiModel?> = pendingConversationFlow.asStateFlow()

    private val reminderTargetFlow = MutableStateFlow<ConversationUiModel?>(null)
    val reminderTargetState: StateFlow<ConversationUiModel?> = reminderTargetFlow.asStateFlow()

    private val statusController = MutableStateFlow(false)

    private val dialogState: MutableStateFlow<UiEvent?> = MutableStateFlow(null)

    val searchState = MutableStateFlow(SearchUiState())

    val conversationsState: StateFlow<List<ConversationUiModel>>

    // 界面 UiState
    val homeUiState: StateFlow<HomeUiState>

    init {
        preferencesRepository.settings
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FlashlightSettings())

        // Membership state is only a trigger here. Because distinctUntilChanged compares package
        // names alone, a new emission with the same package is dropped, so downstream flows
        // re-subscribe only when the chosen package changes. If no app matches the selected
        // package, or none is selected, the first app is used.
        val selectedApp: StateFlow<TrackedAppEntity?> =
            combine(appsState, recallInProgress, membershipManager.membershipState) { apps, selectedPackage, _ ->
                apps.firstOrNull { it.packageName == selectedPackage } ?: apps.firstOrNull()
            }
                .distinctUntilChanged { old, new -> old?.packageName == new?.packageName }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

        // flatMapLatest cancels the previous app's query as soon as the selection changes, so rows
        // from the old app never reach the list. Eagerly keeps this flow running for the whole
        // ViewModel lifetime, unlike the WhileSubscribed flows.
        conversationsState = selectedApp
            .flatMapLatest { app ->
                if (app == null) {
                    flowOf(emptyList())
                } else {
                    val accountKey = buildConversationKey(app)
                    messageRepository.observeConversations(app.packageName, accountKey).map { rows ->
                        rows.map { toConversation(it, app, accountKey) }
                    }
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        // 按分页大小截取可见会话
        val conversationWindow = combine(conversationsState, pageSize) { full, size ->
            ConversationWindow(full, full.take(size), full.size > size)
        }

        val pinnedIds: StateFlow<List<String>> = selectedApp
            .flatMapLatest { app ->
                if (app == null) {
                    flowOf(emptyList())
                } else {
                    conversationPreferenceRepository.observePinnedIds(app.packageName)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

        // A row counts as pinned if the aggregate already flags it or its id is in the stored
        // list. Only the visible slice is rewritten, and full keeps the original flags.
        val pinnedWindow = combine(conversationWindow, pinnedIds) { window, ids ->
            window.copy(visible = window.visible.map { it.copy(isPinned = it.isPinned || it.id in ids) })
        }

        // A one-time check at construction. statusController is not written anywhere else in this
        // class.
        viewModelScope.launch {
            statusController.value = verifyMembership() is AddAppLimitResult.Allowed
        }
        // Runs on IO for the lifetime of the ViewModel and mirrors the latest counts.
        viewModelScope.launch(Dispatchers.IO) {
            messageRepository.observeRecallCounts().collect { recallCountsFlow.value = it }
        }

        val snapshot = combine(
            appsState,
            membershipManager.membershipState,
            selectedApp,
            pinnedWindow,
            recallCountsFlow,
        ) { apps, membership, selected, window, recallCounts ->
            HomeSnapshot(apps, membership, selected, window, recallCounts)
        }

        val snapshotState = combine(snapshot, statusController) { current, canViewWithdrawn ->
            HomeUiState(
                apps = current.apps,
                selectedApp = current.selected,
                conversations = current.window.visible,
                hasMore = current.window.hasMore,
                canViewWithdrawn = canViewWithdrawn,
            )
        }

        // Loading and search state are layered over the snapshot. Until every source has emitted,
        // subscribers see the default HomeUiState.
        homeUiState = combine(snapshotState, loadingState, statusController, searchState) { state, loading, _, search ->
            state.copy(isLoading = loading, search = search)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeUiState())
    }


    /**
     * Event ids come from eventSequence, start at 1 and are unique within this ViewModel, so this
     * removes at most one event.
     */
    fun removeMessage(id: Long) {
        messagesState.update { events -> events.filterNot { it.eventId == id } }
    }

    /**
     * Events accumulate until removeMessage drops them by id.
     */
    fun postMessage(prompt: String) {
        val promptState = ButtonLabels.featureLocked(prompt)
        messagesState.update {
            it + UiEvent.ShowVipPrompt(
                SolvaVelPromptState(
                    promptState.title,
                    promptState.message,
                    true,
                    false,
                    continueLabel = promptState.confirmLabel,
                ),
                eventSequence.incrementAndGet()
            )
        }
    }

    /**
     * Cancels any running refresh before clearing search state.
     */
    fun resetDialogState() {
        refreshJob?.cancel()
        searchState.value = SearchUiState()
    }

    /**
     * Returns true when no gated type is selected. Features are checked keyword first, then
     * flashlight. The first outcome other than Allowed posts exactly one event and returns false,
     * so true means every mapped feature was allowed.
     */
    private suspend fun postReminderTypes(types: Set<ReminderType>): Boolean {
        val mappedTypes = buildList {
            if (types.contains(ReminderType.KEYWORD_REMINDER)) {
                add(VipFeature.KEYWORD_REMINDER)
            }
            if (types.contains(ReminderType.FLASHLIGHT_REMINDER)) {
                add(VipFeature.FLASHLIGHT_REMINDER)
            }
        }
        if (mappedTypes.isEmpty()) return true
        for (reminderType in mappedTypes) {
            val result = solvaVelManager.evaluateAccess(reminderType)
            when (result) {
                AddAppLimitResult.MembershipOnly -> {
                    postMessage(reminderTypeLabel(reminderType))
                    return false
                }
                is AddAppLimitResult.VipRequired -> {
                    val promptState = reminderTypeLabel(reminderType)
                    postMessage(promptState)
                    return false
                }
                AddAppLimitResult.EnvironmentRisk -> {
                    val promptState = SolvaVelPromptState(
                        "当前环境存在风险",
                        "系统检测到当前设备环境异常，暂时无法使用该功能。" +
                            "请关闭风险工具后重试，或联系在线客服处理。",
                        false,
                        false,
                    )
                    messagesState.update {
                        it + UiEvent.ShowVipPrompt(
                            promptState,
                            eventSequence.incrementAndGet()
                        )
                    }
                    return false
                }
                is AddAppLimitResult.Throttled -> {
                    // Clamped so the message never shows a negative wait.
                    val seconds = maxOf(result.remainingSeconds, 0L)
                    val message = "操作过于频繁，请 $seconds 秒后再试"
                    messagesState.update {
                        it + UiEvent.ShowMessage(
                            message,
                            eventSequence.incrementAndGet()
                        )
                    }
                    return false
                }
                AddAppLimitResult.RootDetected -> {
                    // Without a current reminder target this returns false and posts no prompt.
                    // Otherwise the selection and all requested types are kept so the flow can
                    // resume after the user confirms.
                    val selection = reminderTargetFlow.value ?: return false
                    pendingConversation = PendingSpecialReminderSelection(selection, types.toSet())
                    val promptState = SolvaVelPromptState(
                        "Root 环境风险提示",
                        "当前设备已 Root,请确认后继续。",
                        true,
                        false,
                        continueLabel = "继续使用",
                        riskLevel = 2,
                    )
                    messagesState.update {
                        it + UiEvent.ShowVipPrompt(
                            promptState,
                            eventSequence.incrementAndGet()
                        )
                    }
                    return false
                }
                is AddAppLimitResult.Allowed -> {
                    // 允许继续
                }
            }
        }
        return true
    }

    /**
     * Only MembershipOnly triggers a refresh. Failures of the refresh are swallowed, and the
     * second evaluation is returned whatever it says.
     */
    suspend fun verifyMembership(): AddAppLimitResult {
        val feature = VipFeature.VIEW_WITHDRAWN
        val result = solvaVelManager.evaluateAccess(feature)
        if (result !is AddAppLimitResult.MembershipOnly) {
            return result
        }
        val session = membershipManager.currentMembership()
        // 会员状态不是 2 或已过期时先刷新，失败则忽略，再重新校验
        if (session.status != 2 || session.isExpired) {
            runCatching { membershipManager.refreshMembership() }
        }
        return solvaVelManager.evaluateAccess(feature)
    }

    /**
     * A null or blank extra config falls back to the package name plus a fixed suffix, for example
     * "com.example.chat#legacy_default".
     */
    private fun buildConversationKey(app: TrackedAppEntity): String {
        val configKey = app.extraConfig?.takeIf { it.isNotBlank() }
        return configKey ?: ("${app.packageName}#legacy_default")
    }

    private fun toConversation(
        raw: ConversationAggregate,
        app: TrackedAppEntity,
        accountKey: String,
    ): ConversationUiModel {
        // Fallback order is conversation id, latest sender, display name, package name. Blank ids
        // and senders are skipped, but a non-null display name is used even when blank, which then
        // yields "--" as avatar text.
        val resolvedPeer = raw.conversationId?.takeIf { it.isNotBlank() }
            ?: raw.latestSender?.takeIf { it.isNotBlank() }
            ?: app.displayName ?: app.packageName
        val initials = if (resolvedPeer.isBlank()) {
            "--"
        } else {
            // Copies the trimmed name one code point at a time, so characters outside the Basic
            // Multilingual Plane are never split into lone surrogates.
            val builder = StringBuilder()
            resolvedPeer.trim().codePoints().forEach { codePoint ->
                builder.appendCodePoint(codePoint)
            }
            builder.toString()
        }
        // The sensitive flag takes precedence over content. Null or blank content falls back to
        // the placeholder.
        val resolvedPreview = when {
            raw.latestIsSensitiveBlocked -> "[内容已被系统隐藏]"
            else -> raw.latestContent.orEmpty().ifBlank { "暂无通知消息" }
        }
        val displayText = EmojiReplacer.replaceEmoji(resolvedPreview)

        val timeLabel = TimeFormatter.formatRelativeTime(raw.latestSaveTime)

        return ConversationUiModel(
            id = raw.conversationId,
            packageName = app.packageName,
            accountKey = accountKey,
            title = resolvedPeer,
            preview = displayText,
            timeLabel = timeLabel,
            isGroup = raw.latestIsGroup,
            avatarText = initials,
            recallCount = raw.withdrawCount.toInt(),
            isPinned = raw.isPinned,
            isSelected = false,
            isSensitiveBlocked = raw.latestIsSensitiveBlocked,
        )
    }

    private fun reminderTypeLabel(type: VipFeature): String = when (type) {
        VipFeature.VIEW_WITHDRAWN -> "查看撤回消息"
        VipFeature.AUTO_ADD_APP -> "自定义添加应用"
        VipFeature.KEYWORD_REMINDER -> "关键词提醒"
        VipFeature.FLASHLIGHT_REMINDER -> "闪光灯提醒"
    }

    /**
     * Sorts by start, then joins ranges that overlap or touch. For example, [4..6, 1..3, 9..10]
     * becomes [1..6, 9..10]. Empty input gives an empty list.
     */
    private fun mergeRanges(values: List<IntRange>): List<IntRange> {
        if (values.isEmpty()) return emptyList()
        val sorted = values.sortedBy { it.first }
        val result = mutableListOf<IntRange>()
        var current = sorted.first()
        for (next in sorted.drop(1)) {
            val end = current.last
            val nextStart = next.first
            if (nextStart <= end + 1) {
                current = IntRange(current.first, maxOf(current.last, next.last))
            } else {
                result.add(current)
                current = next
            }
        }
        result.add(current)
        return result
    }


    fun applySpecialReminders(
        conversation: ConversationUiModel,
        reminderTypes: Set<ReminderType>,
    ) {
        // An empty selection clears the target without checking access or saving a rule.
        if (reminderTypes.isEmpty()) {
            reminderTargetFlow.value = null
            return
        }

        viewModelScope.launch {
            val allowed = postReminderTypes(reminderTypes)
            // A prompt for the denial has already been posted by postReminderTypes, so this only
            // clears the target.
            if (!allowed) {
                reminderTargetFlow.value = null
                return@launch
            }

            val keywordDataId = when {
                !reminderTypes.contains(ReminderType.KEYWORD_REMINDER) -> null
                conversation.title.isNullOrBlank() -> null
                else -> {
                    // Hash signs become spaces before trimming, so "#Team#" yields "Team". A title
                    // made only of hash signs and spaces yields no keyword and a null id.
                    val keyword = conversation.title
                        .replace("#", " ")
                        .trim()
                        .takeIf { it.isNotEmpty() }
                    keyword?.let {
                        withContext(dispatcherProvider.io()) { appSettingsRepository.addKeyword(it) }
                    }
                }
            }

            val flashlightDataId = when {
                !reminderTypes.contains(ReminderType.FLASHLIGHT_REMINDER) -> null
                conversation.title.isNullOrBlank() -> null
                else -> {
                    val keyword = conversation.title
                        .replace("#", " ")
                        .trim()
                        .takeIf { it.isNotEmpty() }
                    keyword?.let {
                        withContext(dispatcherProvider.io()) { preferencesRepository.addKeyword(it) }
                    }
                }
            }

            // The rule is saved whenever access was granted, even if both keyword ids are null.
            conversationReminderRuleRepository.saveRule(
                packageName = conversation.packageName,
                accountKey = conversation.accountKey,
                conversationId = conversation.id,
                conversationTitle = conversation.title,
                autoKeywordData = AutoKeywordData(keywordDataId, flashlightDataId),
            )

            reminderTargetFlow.value = null

            // The pending conversation is published only for keyword reminders, and only after the
            // rule is stored.
            if (reminderTypes.contains(ReminderType.KEYWORD_REMINDER)) {
                pendingConversationFlow.value = conversation
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        refreshJob = null
    }


    companion object {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                AppRepositoryProvider.checkInitialized()
                val messageRepository = AppRepositoryProvider.messageRepository
                val trackedAppRepository = AppRepositoryProvider.getTrackedAppRepository()
                AppRepositoryProvider.checkInitialized()
                val conversationPreferenceRepository =
                    AppRepositoryProvider.conversationPreferenceRepository
                AppRepositoryProvider.checkInitialized()
                val conversationReminderRuleRepository =
                    AppRepositoryProvider.conversationReminderRuleRepository
                val membershipRepository = AppSession.membershipRepository
                val remoteConfigRepository = AppRemoteConfigProvider.getRepository()
                val appSettingsRepository = ReminderRepositoryProvider.get()
                val preferencesRepository = FlashlightRepositoryHolder.getRepository()
                val dispatcherProvider = AppRepositoryProvider.getDispatcherProvider()
                // Throws IllegalStateException if the access manager holder was never initialized.
                check(SolvaVelManagerHolder.initialized) {
                    "SolvaVelManagerProvider not initialized."
                }
                val solvaVelManager = SolvaVelManagerHolder.manager
                // The cast is unchecked: a HomeViewModel is returned whatever modelClass was
                // requested.
                return HomeViewModel(
                    messageRepository = messageRepository,
                    trackedAppRepository = trackedAppRepository,
                    conversationPreferenceRepository = conversationPreferenceRepository,
                    membershipManager = membershipRepository,
                    remoteConfigRepository = remoteConfigRepository,
                    conversationReminderRuleRepository = conversationReminderRuleRepository,
                    appSettingsRepository = appSettingsRepository,
                    preferencesRepository = preferencesRepository,
                    dispatcherProvider = dispatcherProvider,
                    solvaVelManager = solvaVelManager,
                ) as T
            }
        }
    }

    data class PendingSpecialReminderSelection(
        val conversation: ConversationUiModel,
        val selectedTypes: Set<ReminderType>,
    )

    data class HomeSnapshot(
        val apps: List<TrackedAppEntity>,
        val membership: MembershipState,
        val selected: TrackedAppEntity?,
        val window: ConversationWindow,
        val recallCounts: Map<String, Int>,
    )

    data class ConversationWindow(
        val full: List<ConversationUiModel>,
        val visible: List<ConversationUiModel>,
        val hasMore: Boolean,
    )
}
