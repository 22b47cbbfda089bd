/*
 * Merges the signed-in session, membership, remote config, a local loading flag and upgrade state
 * into one StateFlow of profile UI state, and offers a separate stream for one-time profile
 * events. The companion factory takes each dependency from app-wide providers and initializes the
 * session holder before reading its logout use case.
 */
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
import app.model.ProfileUiState
import app.profile.ProfileEvent
import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import session.AppSession
import app.update.UpgradeManager
import app.update.UpgradeManagerProvider

/**
 * Concrete repository types come in as parameters and are narrowed to interfaces in the fields
 * below, while the logout and upgrade objects stay internal to the module.
 */
class MyProfileViewModel(
    userSession: SessionRepositoryImpl,
    subscriptionRepository: MembershipRepository,
    remoteConfigRepository: AppRemoteConfigRepository,
    tracker: DefaultDispatchers,
    internal val logoutCoordinator: LogoutUseCase,
    internal val profileState: UpgradeManager,
) : ViewModel() {
    private val userSession: SessionRepository = userSession
    internal val subscriptionRepository: MembershipProvider = subscriptionRepository
    internal val tracker: CoroutineProvider = tracker
    /**
     * Feeds the isRefreshing flag of the UI state, and each new value reruns the combine with the
     * latest values of the other four flows.
     */
    internal val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * With no replay, events reach only active collectors, and the single extra buffer slot lets
     * one event be emitted without suspending while a collector is still handling the previous
     * one.
     */
    internal val eventChannel: MutableSharedFlow<ProfileEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    val events: SharedFlow<ProfileEvent> = eventChannel.asSharedFlow()
    /**
     * Emits once every source has emitted, then again on any change. For example, level 2 but
     * expired with the task switch on gives taskCenterHidden false. WhileSubscribed(5000L) keeps
     * the sources collected for five seconds after the last collector leaves, so a quick
     * resubscribe does not restart them.
     */
    val uiState: StateFlow<ProfileUiState> = combine(
        userSession.sessionFlow,
        subscriptionRepository.membershipFlow,
        remoteConfigRepository.configFlow(),
        isLoading,
        profileState.stateFlow
    ) { summary, membership, config, refreshing, update ->
        ProfileUiState(
            user = summary,
            member = membership,
            isRefreshing = refreshing,
            freeVipEnabled = config.uiSwitches.freeVipEntranceEnabled,
            highlightEntry = update.shouldHighlightEntry,
            taskCenterHidden = (membership.level == 2 && !membership.isExpired) || !config.uiSwitches.taskCenterEnabled
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        ProfileUiState(
            user = userSession.session,
            member = subscriptionRepository.membership,
            isRefreshing = false,
            freeVipEnabled = remoteConfigRepository.currentConfig().uiSwitches.freeVipEntranceEnabled,
            highlightEntry = profileState.stateFlow.value.shouldHighlightEntry,
            taskCenterHidden = subscriptionRepository.membership
                .let { it.level == 2 && !it.isExpired } or !remoteConfigRepository.currentConfig().uiSwitches.taskCenterEnabled
        )
    )

    /**
     * The initial state is built from current snapshots with the same rules, so the UI has a
     * complete value before the combined flow emits. The task center entry is hidden when
     * membership level is 2 and not expired, or when its remote switch is off.
     */
    companion object {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // isAssignableFrom accepts MyProfileViewModel or any of its supertypes, and every
                // other class ends in the exception below. The unchecked cast to T holds only
                // because of this check.
                if (modelClass.isAssignableFrom(MyProfileViewModel::class.java)) {
                    return MyProfileViewModel(
                        userSession = AppSession.sessionRepository,
                        subscriptionRepository = AppSession.membershipRepository,
                        remoteConfigRepository = AppRemoteConfigProvider.getRepository(),
                        tracker = AppRepositoryProvider.getDispatcherProvider(),
                        logoutCoordinator = run {
                            // Runs first so AppSession is set up before logoutUseCase is read on
                            // the next line.
                            AppSession.ensureInitialized()
                            AppSession.logoutUseCase
                        },
                        profileState = UpgradeManagerProvider.getInstance()
                    ) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
            }
        }
    }
}
