/*
 * Builds the About screen state by combining the session flow, a local dialog-flag flow and the
 * upgrade manager's state through mapToUiState. The result is shared in viewModelScope while it is
 * collected, and kept alive for 5 seconds after the last collector leaves. The show/hide actions
 * write the dialog flag directly. updateRepository and networkClient are exposed for the actions
 * that launch update work.
 */
package com.talmevo.antiwithdraw.ui.about

import ui.about.AboutUiState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reminder.store.CoroutineProvider
import app.reminder.store.DefaultDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import membership.Session
import membership.SessionRepository
import membership.SessionRepositoryImpl
import app.update.UpgradeManager
import app.update.VersionUpdateState

/**
 * 关于页面 ViewModel，负责聚合升级状态与账号信息。
 */
@StabilityInferred(parameters = 0)
class AboutViewModel(
    sessionRepository: SessionRepositoryImpl,
    val updateRepository: UpgradeManager,
    dispatchers: DefaultDispatchers
) : ViewModel() {

    private val appConfig: SessionRepository = sessionRepository

    val networkClient: CoroutineProvider = dispatchers

    /**
     * As a data class, it lets actions change one field with copy(). Equal values are not
     * re-emitted by the StateFlow.
     */
    data class DialogState(val showCustomerService: Boolean = false)

    /**
     * Public and mutable; each replaced value re-emits through combine and rebuilds uiState.
     */
    val dialogState = MutableStateFlow(DialogState())

    /**
     * combine emits only after every source has emitted once, and until then initialValue stands.
     * That seed leaves showCustomerServiceDialog, isForceUpdate and updateError at their
     * AboutUiState defaults.
     */
    val uiState: StateFlow<AboutUiState> = combine(
        sessionRepository.sessionFlow,
        dialogState,
        updateRepository.stateFlow,
        ::mapToUiState
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = AboutUiState(
            versionName = "8.4.0",
            isLoggedIn = sessionRepository.session.isLoggedIn,
            hasUpdate = updateRepository.stateFlow.value.hasUpdate,
            isCheckingUpdate = updateRepository.stateFlow.value.isChecking,
            availableVersionName = updateRepository.stateFlow.value.payload?.info?.name,
            updateDescription = updateRepository.stateFlow.value.payload?.info?.describe.orEmpty()
        )
    )

    /**
     * The version name is a fixed literal. A null payload or null info yields a null version name
     * and an empty description.
     */
    private fun mapToUiState(
        session: Session,
        dialogState: DialogState,
        updateState: VersionUpdateState
    ): AboutUiState = AboutUiState(
        versionName = "8.4.0",
        isLoggedIn = session.isLoggedIn,
        showCustomerServiceDialog = dialogState.showCustomerService,
        hasUpdate = updateState.hasUpdate,
        isForceUpdate = updateState.isForceUpdate,
        isCheckingUpdate = updateState.isChecking,
        availableVersionName = updateState.payload?.info?.name,
        updateDescription = updateState.payload?.info?.describe.orEmpty(),
        updateError = updateState.lastError,
    )

}
