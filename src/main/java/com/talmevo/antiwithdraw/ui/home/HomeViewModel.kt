/*
 * Builds and holds the home screen state: tracked apps minus remotely hidden packages, the chosen
 * app, that app's conversations with pins and paging, recall counts, membership, loading and
 * search state, all combined into one homeUiState StateFlow. Data flows from appsState to a
 * resolved app, then through flatMapLatest into conversation rows mapped by SearchLoader, then
 * into a ConversationWindow, a HomeSnapshot and BuildHomeStateLambda. One-time UI events pile up
 * in messagesState under ids from eventSequence until removeMessage drops them. Special reminders
 * must pass a per-feature VIP check in postReminderTypes before keyword data and a rule are saved.
 */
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
import kotlinx.coroutines.flow.transformLatest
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
import app.notify.model.SearchResultUiModel
import app.vip.SolvaVelAction
import app.vip.keywordReminderContent
import app.ui.actions.BuildHomeStateLambda
import app.ui.actions.HiddenPackagesFlow
import app.ui.actions.InitialLoadLambda
import app.ui.actions.LoadItemFlow
import app.ui.actions.MarkSelectedConversationsLambda
import app.ui.actions.ObserveCollectionRunner
import app.ui.actions.RemoveConversationLambda
import app.ui.actions.SearchLoader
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

/**
 * Runs all of its flows and jobs in viewModelScope; it is built through the companion factory, and
 * most derived StateFlows stop five seconds after their last subscriber leaves, while
 * conversationsState starts eagerly and keeps loading without one.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@StabilityInferred(parameters = 0)
class HomeViewModel(
    val messageRepository: MessageRepositoryImpl,
    val trackedAppRepository: TrackedAppRepositoryImpl,
    val conversationPreferenceRepository: ConversationPreferenceRepository,
    val membershipManager: MembershipRepository,
    val remoteConfigRepository: AppRemoteConfigRepository,
    val conversationReminderRuleRepository: ConversationReminderRepository,
    val appSettingsRepository: DataStoreReminderRepository,
    val preferencesRepository: FlashlightSettingsRepository,
    val dispatcherProvider: DefaultDispatchers,
    val solvaVelManager: SolvaVelManager,
) : ViewModel() {

    /**
     * The package name the user picked; null, or a package no longer in appsState, makes init fall
     * back to the first visible app.
     */
    val selectedApp = MutableStateFlow<String?>(null)
    val conversationCache = linkedMapOf<String, ConversationUiModel>()
    val dismissedIds = Mutex()
    /**
     * Maximum number of conversations shown: with 55 conversations and 40 here, the window holds
     * the first 40 and hasMore is true.
     */
    val pageSize = MutableStateFlow(40)
    /**
     * homeUiState reports isInitializing as the negation of this, so the start value false reads
     * as still initializing until something sets it to true.
     */
    val loadingState = MutableStateFlow(false)

    /**
     * Packages hidden by remote config; it starts empty, so nothing is hidden until the config
     * flow emits.
     */
    val remoteConfigState: StateFlow<Set<String>> =
        HiddenPackagesFlow(remoteConfigRepository.configFlow())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    /**
     * Cancelled by both resetDialogState and onCleared; the safe call skips both when no job was
     * ever stored.
     */
    var refreshJob: Job? = null

    private var searchSession: SearchSession? = null

    /**
     * Drops hidden packages from the tracked apps, e.g. apps a, b, c with hidden set {b} give a,
     * c; the filtering runs on Dispatchers.IO.
     */
    val appsState: StateFlow<List<TrackedAppEntity>> =
        combine(trackedAppRepository.observeAllApps(), remoteConfigState) { apps, hiddenPackages ->
            apps.filterNot { it.packageName in hiddenPackages }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Set only on the RootDetected path, keeping the conversation and requested types so the work
     * can be run again after the user confirms.
     */
    var pendingSelection: PendingSpecialReminderSelection? = null

    /**
     * Filled by the collector started in init; it starts empty, so counts are missing until the
     * repository first emits.
     */
    val recallCountsFlow = MutableStateFlow<Map<String, Int>>(emptyMap())

    val reminderLimit = conversationPreferenceRepository.reminderLimit

    /**
     * Every posted event takes incrementAndGet, so ids start at 1 and never repeat within one
     * instance; removeMessage matches on them.
     */
    val eventSequence = AtomicLong(0)
    /**
     * Pending one-time events, appended through update, which retries on contention so two posts
     * at once both land.
     */
    val messagesState = MutableStateFlow<List<UiEvent>>(emptyList())
    val messagesFlow: StateFlow<List<UiEvent>> = messagesState.asStateFlow()

    /**
     * Falls back to a default ReminderSettings until the repository emits.
     */
    val rulesFlow: StateFlow<ReminderSettings> =
        appSettingsRepository.settings
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ReminderSettings())

    /**
     * Set after a keyword reminder rule is saved.
     */
    val pendingConversation = MutableStateFlow<ConversationUiModel?>(null)
    val pendingConversationState: StateFlow<ConversationUiModel?> = pendingConversation.asStateFlow()

    /**
     * The conversation whose reminders are being set; postReminderTypes reads it on the
     * RootDetected path, and applySpecialReminders clears it on every outcome.
     */
    val reminderTarget = MutableStateFlow<ConversationUiModel?>(null)
    val reminderTargetState: StateFlow<ConversationUiModel?> = reminderTarget.asStateFlow()

    /**
     * Written once at start from verifyMembership; as a combine source in homeUiState, a change
     * re-emits the UI state.
     */
    private val canViewWithdrawn = MutableStateFlow(false)

    /** The search hit waiting for the root-risk confirmation (ConfirmAction runs it again). */
    var statusController: SearchResultUiModel? = null

    private val dialogState: MutableStateFlow<UiEvent?> = MutableStateFlow(null)

    /**
     * Reset by resetDialogState and copied into homeUiState.search on every emission.
     */
    val searchState = MutableStateFlow(SearchUiState())

    /**
     * Assigned in init, since it is built from the local selected-app flow declared there.
     */
    val conversationsState: StateFlow<List<ConversationUiModel>>

    // 界面 UiState
    val homeUiState: StateFlow<HomeUiState>

    /**
     * Property initializers declared above this block, such as appsState and searchState, already
     * ran by textual order, so the flows built here can use them.
     */
    init {
        preferencesRepository.settings
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FlashlightSettings())

        // Shadows the property; this.selectedApp is the user's pick. Membership is combined only
        // so a membership change re-runs the lookup, and the package-name comparison drops repeats
        // so downstream flatMapLatest does not restart for the same app.
        val selectedApp: StateFlow<TrackedAppEntity?> =
            combine(appsState, this.selectedApp, membershipManager.membershipFlow) { apps, selectedPackage, _ ->
                apps.firstOrNull { it.packageName == selectedPackage } ?: apps.firstOrNull()
            }
                .distinctUntilChanged { old, new -> old?.packageName == new?.packageName }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

        // flatMapLatest cancels the previous app's observation whenever the resolved app changes.
        conversationsState = selectedApp
            .flatMapLatest { app ->
                if (app == null) {
                    // No tracked app is visible, so the list is empty.
                    flowOf(emptyList())
                } else {
                    // Same key as stored on each ConversationUiModel, see buildConversationKey.
                    val accountKey = buildConversationKey(app)
                    // Each emitted row list goes through SearchLoader and only the first value of
                    // its result is kept.
                    messageRepository.observeConversations(app.packageName, accountKey).map { rows ->
                        SearchLoader(this@HomeViewModel, rows, app, accountKey)().first
                    }
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        // 按分页大小截取可见会话
        val conversationWindow = combine(conversationsState, pageSize) { full, size ->
            ConversationWindow(full, full.take(size), full.size > size)
        }

        // Pinned ids of the resolved app, re-observed whenever the app changes.
        val pinnedIds: StateFlow<List<String>> = selectedApp
            .flatMapLatest { app ->
                if (app == null) {
                    flowOf(emptyList())
                } else {
                    conversationPreferenceRepository.observePinnedIds(app.packageName)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

        // Marks a visible conversation pinned if its own flag is set or its id is in the pinned
        // list; the full list is left as is. The result is then merged with LoadItemFlow's output
        // by MarkSelectedConversationsLambda.
        val pinnedWindow = combine(conversationWindow, pinnedIds) { window, ids ->
            window.copy(visible = window.visible.map { it.copy(isPinned = it.isPinned || it.conversationId in ids) })
        }.combine(selectedApp.transformLatest(LoadItemFlow(this)), MarkSelectedConversationsLambda(this))

        // The membership check runs once, in parallel with the collectors started below.
        viewModelScope.launch {
            canViewWithdrawn.value = verifyMembership() is AddAppLimitResult.ReminderSuccess
        }
        // Collects on IO for as long as viewModelScope lives.
        viewModelScope.launch(Dispatchers.IO) {
            messageRepository.observeRecallCounts().collect { recallCountsFlow.value = it }
        }
        // These two start concurrently; nothing orders one before the other.
        viewModelScope.launch { InitialLoadLambda(this@HomeViewModel)() }
        viewModelScope.launch(block = ObserveCollectionRunner(this))

        // combine emits only after all five sources have emitted once, then again on any change.
        val snapshot = combine(
            appsState,
            membershipManager.membershipFlow,
            selectedApp,
            pinnedWindow,
            recallCountsFlow,
        ) { apps, membership, selected, window, recallCounts ->
            HomeSnapshot(apps, membership, selected, window, recallCounts)
        }

        // BuildHomeStateLambda turns each snapshot and loading flag into a HomeUiState.
        val snapshotState = combine(snapshot, loadingState, BuildHomeStateLambda(this)::invoke)

        // isInitializing is recomputed from loading and search replaces whatever the built state
        // held.
        homeUiState = combine(snapshotState, loadingState, canViewWithdrawn, searchState) { state, loading, _, search ->
            state.copy(isInitializing = !loading, search = search)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeUiState())
    }


    /**
     * An id that is not in the list leaves it unchanged.
     */
    fun removeMessage(id: Long) {
        messagesState.update { events -> events.filterNot { it.eventId == id } }
    }

    /** Deletes the conversation's messages, then its pin. */
    suspend fun removeConversation(conversation: ConversationUiModel) =
        RemoveConversationLambda(this, conversation)(viewModelScope)

    /**
     * The argument is a feature label; keywordReminderContent supplies the prompt title, message
     * and button text.
     */
    fun postMessage(prompt: String) {
        val promptState = keywordReminderContent(prompt)
        messagesState.update {
            it + UiEvent.ShowVipPrompt(
                SolvaVelPromptState(
                    promptState.title,
                    promptState.message,
                    true,
                    false,
                    upgradeButtonText = promptState.upgradeButtonText,
                ),
                eventSequence.incrementAndGet()
            )
        }
    }

    /**
     * Stops any refresh in flight before clearing the search state.
     */
    fun resetDialogState() {
        refreshJob?.cancel()
        searchState.value = SearchUiState()
    }

    /**
     * Maps reminder types to features in a fixed order, keyword then flashlight, and checks each
     * in turn; the first failure posts one event and returns false without checking the rest. A
     * set with neither type maps to nothing and passes. E.g. both types with keyword
     * Throttled(remainingSeconds = -3) posts "请 0 秒后再试" and leaves flashlight unchecked.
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
            val result = solvaVelManager.checkSolvaVelNow(reminderType)
            when (result) {
                // MembershipOnly and VipRequired both show an upgrade prompt named after the
                // failing feature.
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
                    // Unlike the other prompts, this one sets no upgrade button text and no
                    // action.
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
                    // A negative remaining time shows as 0 seconds.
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
                    // Without a reminder target the check fails silently, with no prompt and no
                    // stored selection.
                    val selection = reminderTarget.value ?: return false
                    // Keeps a copy of the full requested set, not only the feature that hit the
                    // root check.
                    pendingSelection = PendingSpecialReminderSelection(selection, types.toSet())
                    val promptState = SolvaVelPromptState(
                        "Root 环境风险提示",
                        "当前设备已 Root,请确认后继续。",
                        true,
                        false,
                        upgradeButtonText = "继续使用",
                        action = SolvaVelAction.CONTINUE,
                    )
                    messagesState.update {
                        it + UiEvent.ShowVipPrompt(
                            promptState,
                            eventSequence.incrementAndGet()
                        )
                    }
                    return false
                }
                is AddAppLimitResult.ReminderSuccess -> {
                    // 允许继续
                }
            }
        }
        // Reached only when every mapped feature returned ReminderSuccess.
        return true
    }

    /**
     * Checks VIEW_WITHDRAWN; only a MembershipOnly result leads to a membership refresh when level
     * is not 2 or the session is expired, with refresh errors ignored, and then a second check
     * whose result is returned as is.
     */
    suspend fun verifyMembership(): AddAppLimitResult {
        val feature = VipFeature.VIEW_WITHDRAWN
        val result = solvaVelManager.checkSolvaVelNow(feature)
        if (result !is AddAppLimitResult.MembershipOnly) {
            return result
        }
        val session = membershipManager.membership
        // 会员状态不是 2 或已过期时先刷新，失败则忽略，再重新校验
        if (session.level != 2 || session.isExpired) {
            runCatching { membershipManager.refreshMembership() }
        }
        return solvaVelManager.checkSolvaVelNow(feature)
    }

    /**
     * A null or blank last account key falls back to the package name plus a fixed suffix, for example
     * "com.example.chat#legacy_default".
     */
    fun buildConversationKey(app: TrackedAppEntity): String {
        // A whitespace-only key such as "  " counts as missing and falls back too.
        val configKey = app.lastAccountKey?.takeIf { it.isNotBlank() }
        return configKey ?: ("${app.packageName}#legacy_default")
    }

    fun toConversation(
        raw: ConversationAggregate,
        app: TrackedAppEntity,
        accountKey: String,
    ): ConversationUiModel {
        // Title order: non-blank conversationId, then non-blank latest sender, then displayName,
        // then package name; e.g. a null id and sender "Ann" give "Ann".
        val resolvedPeer = raw.conversationId?.takeIf { it.isNotBlank() }
            ?: raw.latestSender?.takeIf { it.isNotBlank() }
            ?: app.displayName ?: app.packageName
        // The blank check comes first because a displayName of only spaces would trim to an empty
        // string and codePointAt(0) would throw.
        val initials = if (resolvedPeer.isBlank()) {
            "--"
        } else {
            // Copies the first code point of the trimmed name, so characters outside the Basic
            // Multilingual Plane are never split into lone surrogates.
            val builder = StringBuilder()
            builder.appendCodePoint(resolvedPeer.trim().codePointAt(0))
            builder.toString()
        }
        // A blocked message hides its content even if present; null or blank content shows the
        // placeholder.
        val resolvedPreview = when {
            raw.latestIsSensitiveBlocked -> "[内容已被系统隐藏]"
            else -> raw.latestContent.orEmpty().ifBlank { "暂无通知消息" }
        }
        // Emoji replacement runs after the choice, so the fixed texts pass through it too.
        val displayText = EmojiReplacer.replaceEmoji(resolvedPreview)

        val timeLabel = TimeFormatter.formatRelativeTime(raw.latestSaveTime)

        // isPinned comes only from the raw row here; pinnedWindow later also applies the stored
        // pinned ids. hasSpecialReminder always starts false.
        return ConversationUiModel(
            conversationId = raw.conversationId,
            packageName = app.packageName,
            accountKey = accountKey,
            title = resolvedPeer,
            subtitle = displayText,
            timeText = timeLabel,
            isGroup = raw.latestIsGroup,
            avatarText = initials,
            withdrawCount = raw.withdrawCount.toInt(),
            isPinned = raw.isPinned,
            hasSpecialReminder = false,
            isSensitiveBlocked = raw.latestIsSensitiveBlocked,
        )
    }

    /**
     * Features without a label fall back to their enum name.
     */
    private fun reminderTypeLabel(type: VipFeature): String = when (type) {
        VipFeature.VIEW_WITHDRAWN -> "查看撤回消息"
        VipFeature.ADD_CUSTOM_APP -> "自定义添加应用"
        VipFeature.KEYWORD_REMINDER -> "关键词提醒"
        VipFeature.FLASHLIGHT_REMINDER -> "闪光灯提醒"
        else -> type.name
    }



    /**
     * Returns at once; the check and saves run in a launched coroutine, and every path ends with
     * reminderTarget cleared.
     */
    fun applySpecialReminders(
        conversation: ConversationUiModel,
        reminderTypes: Set<ReminderType>,
    ) {
        // An empty request clears the target without launching anything.
        if (reminderTypes.isEmpty()) {
            reminderTarget.value = null
            return
        }

        viewModelScope.launch {
            val allowed = postReminderTypes(reminderTypes)
            if (!allowed) {
                reminderTarget.value = null
                return@launch
            }

            // The keyword is the title with '#' turned into spaces and trimmed: "#Team#" becomes
            // "Team", while "###" trims to empty and nothing is added, leaving the id null.
            val keywordDataId = when {
                !reminderTypes.contains(ReminderType.KEYWORD_REMINDER) -> null
                conversation.title.isNullOrBlank() -> null
                else -> {
                    val keyword = conversation.title
                        .replace("#", " ")
                        .trim()
                        .takeIf { it.isNotEmpty() }
                    keyword?.let {
                        // The id returned by addKeyword is what the saved rule stores.
                        withContext(dispatcherProvider.io) { appSettingsRepository.addKeyword(it) }
                    }
                }
            }

            // Same keyword rules as above, stored through the flashlight repository.
            val flashlightDataId = when {
                !reminderTypes.contains(ReminderType.FLASHLIGHT_REMINDER) -> null
                conversation.title.isNullOrBlank() -> null
                else -> {
                    val keyword = conversation.title
                        .replace("#", " ")
                        .trim()
                        .takeIf { it.isNotEmpty() }
                    keyword?.let {
                        withContext(dispatcherProvider.io) { preferencesRepository.addKeyword(it) }
                    }
                }
            }

            // The rule is saved even when both ids are null, e.g. for a blank title.
            conversationReminderRuleRepository.saveRule(
                packageName = conversation.packageName,
                accountKey = conversation.accountKey,
                conversationId = conversation.conversationId,
                conversationTitle = conversation.title,
                autoKeywordData = AutoKeywordData(keywordDataId, flashlightDataId),
            )

            reminderTarget.value = null

            // Only a keyword reminder hands the conversation on through pendingConversation.
            if (reminderTypes.contains(ReminderType.KEYWORD_REMINDER)) {
                pendingConversation.value = conversation
            }
        }
    }

    /**
     * viewModelScope itself is cancelled by the framework; this also drops the job reference.
     */
    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        refreshJob = null
    }


    companion object {
        /**
         * Sorts by start and merges ranges that overlap or touch: 5..7, 1..3, 4..4, 10..12 sort to
         * 1..3, 4..4, 5..7, 10..12 and merge to 1..7 and 10..12. An empty input gives an empty
         * list.
         */
        fun mergeRanges(values: List<IntRange>): List<IntRange> {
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

        /**
         * Reads every dependency from process-wide holders on each create call, so those holders
         * must be set up before the view model is first requested.
         */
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
                // Throws IllegalStateException with this message when the manager holder is not
                // set up.
                check(SolvaVelManagerHolder.initialized) {
                    "SolvaVelManagerProvider not initialized."
                }
                val solvaVelManager = SolvaVelManagerHolder.manager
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

    /**
     * Saved when the root check asks for confirmation, with the conversation and every reminder
     * type requested.
     */
    data class PendingSpecialReminderSelection(
        val conversation: ConversationUiModel,
        val selectedTypes: Set<ReminderType>,
    )

    /**
     * One combined value per snapshot emission, handed to BuildHomeStateLambda.
     */
    data class HomeSnapshot(
        val apps: List<TrackedAppEntity>,
        val membership: MembershipState,
        val selected: TrackedAppEntity?,
        val window: ConversationWindow,
        val recallCounts: Map<String, Int>,
    )

    /**
     * full is every conversation, visible the first pageSize of them, and hasMore is true when
     * full is longer than pageSize.
     */
    data class ConversationWindow(
        val full: List<ConversationUiModel>,
        val visible: List<ConversationUiModel>,
        val hasMore: Boolean,
    )
}
