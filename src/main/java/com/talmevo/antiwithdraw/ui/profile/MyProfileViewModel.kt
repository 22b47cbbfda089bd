package com.talmevo.antiwithdraw.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import app.reminder.store.CoroutineProvider
import app.reminder.store.DefaultDispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import logout.LogoutUseCase
import membership.MembershipProvider
import membership.MembershipRepository
import membership.SessionRepository
import membership.SessionRepositoryImpl
import profile.ProfileUiState
import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import session.AppSession
import app.update.UpgradeManager
import app.update.UpgradeManagerProvider

class MyProfileViewModel(
    userSession: SessionRepositoryImpl,
    subscriptionRepository: MembershipRepository,
    remoteConfigRepository: AppRemoteConfigRepository,
    tracker: DefaultDispatchers,
    private val logoutCoordinator: LogoutUseCase,
    private val profileState: UpgradeManager,
) : ViewModel() {
    private val userSession: SessionRepository = userSession
    private val subscriptionRepository: MembershipProvider = subscriptionRepository
    private val tracker: CoroutineProvider = tracker
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * One buffered slot lets an event be emitted without suspending while a collector is busy.
     * With no collector the event is lost, since nothing is replayed.
     */
    private val eventChannel: MutableSharedFlow<MyProfileEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    val events: SharedFlow<MyProfileEvent> = eventChannel.asSharedFlow()
    /**
     * combine emits only after all five sources have emitted once. WhileSubscribed(5000) keeps
     * them collected for 5 s after the last subscriber leaves, so a brief gap such as a rotation
     * does not restart them.
     */
    val uiState: StateFlow<ProfileUiState> = combine(
        userSession.sessionFlow,
        subscriptionRepository.state,
        remoteConfigRepository.configFlow(),
        isLoading,
        profileState.stateFlow
    ) { summary, membership, config, refreshing, update ->
        ProfileUiState(
            baseSummary = summary,
            membershipStatus = membership,
            isRefreshing = refreshing,
            showFreeVipEntrance = config.uiSwitches.freeVipEntranceEnabled,
            highlightUpgradeEntry = update.shouldHighlightEntry,
            hideTaskCenterEntry = (membership.kind == 2 && !membership.locked) || !config.uiSwitches.taskCenterEnabled
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        ProfileUiState(
            baseSummary = userSession.getSession(),
            membershipStatus = subscriptionRepository.getSession(),
            isRefreshing = false,
            showFreeVipEntrance = remoteConfigRepository.currentConfig().uiSwitches.freeVipEntranceEnabled,
            highlightUpgradeEntry = profileState.stateFlow.value.shouldHighlightEntry,
            hideTaskCenterEntry = subscriptionRepository.getSession()
                .let { it.kind == 2 && !it.locked } or !remoteConfigRepository.currentConfig().uiSwitches.taskCenterEnabled
        )
    )

    /**
     * The initial state is built from current snapshots with the same rules, so the UI has a
     * complete value before the combined flow emits. The task center entry is hidden when
     * membership kind is 2 and not locked, or when its remote switch is off.
     */
    companion object {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only this class or its supertypes pass the check, which is what makes the cast
                // to T hold.
                if (modelClass.isAssignableFrom(MyProfileViewModel::class.java)) {
                    return MyProfileViewModel(
                        userSession = AppSession.sessionRepository(),
                        subscriptionRepository = AppSession.membershipRepository(),
                        remoteConfigRepository = AppRemoteConfigProvider.getRepository(),
                        tracker = AppRepositoryProvider.getDispatcherProvider(),
                        logoutCoordinator = run {
                            // Runs before logoutCoordinator is read.
                            AppSession.ensureInitialized()
                            AppSession.logoutCoordinator
                        },
                        profileState = UpgradeManagerProvider.getInstance()
                    ) as T
                }
                // Any other requested class fails here instead of being built.
                throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
            }
        }
    }
}
