/*
 * Feeds the discover tab with reminder settings, flashlight settings and which reminders are
 * accessible. The two settings flows are repository flows shared as StateFlows in viewModelScope.
 * Access state is a private MutableStateFlow that only refreshAccess writes, and it is read
 * through a read-only view. refreshAccess runs at construction, on every session emission, and
 * whenever the lifecycle observer reports a resume. Each run replaces the one before it.
 */
package com.talmevo.antiwithdraw.ui.home.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flashlight.FlashlightSettings
import flashlight.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import membership.MembershipRepository
import reminder.ReminderSettings
import app.reminder2.ReminderRepository
import session.AppSession
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManager

class DiscoverViewModel(
    featureSettings: ReminderRepository,
    reminderSettings: SettingsRepository,
    membershipRepository: MembershipRepository,
    private val reminderChecker: SolvaVelManager?
) : ViewModel() {
    private val featureSettings: ReminderRepository = featureSettings
    private val reminderSettings: SettingsRepository = reminderSettings
    private val membershipRepository: MembershipRepository = membershipRepository
    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector leaves, so a
     * brief gap does not restart it; until the first emission readers see ReminderSettings().
     */
    val keywordCountFlow: StateFlow<ReminderSettings> =
        featureSettings.settings
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = ReminderSettings()
            )
    /**
     * Same sharing rule as keywordCountFlow; readers get a default FlashlightSettings until the
     * flashlight repository emits.
     */
    val flashlightState: StateFlow<FlashlightSettings> =
        reminderSettings.settings
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = FlashlightSettings()
            )
    /**
     * Only refreshAccess writes this, and it starts with both reminders locked until the first
     * check completes.
     */
    private val accessState: MutableStateFlow<DiscoverAccessState> =
        MutableStateFlow<DiscoverAccessState>(DiscoverAccessState())
    val accessStateFlow: StateFlow<DiscoverAccessState> =
        accessState.asStateFlow()
    /**
     * Handle to the most recent check, kept so the next call can cancel it.
     */
    private var refreshJob: Job? = null

    init {
        // Runs a check at once; if the session flow emits straight away, the collector below
        // cancels this job and starts a new one.
        refreshAccess()
        // Every value of the login session (sign-in, sign-out) triggers another access check.
        viewModelScope.launch {
            AppSession.sessionRepository.sessionFlow.collect {
                refreshAccess()
            }
        }
    }

    /**
     * Runs on IO; a new call cancels the previous one, so only the latest check sets the state.
     */
    fun refreshAccess() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            val checker = reminderChecker
            // Without an access manager neither reminder is accessible
            if (checker == null) {
                accessState.value = DiscoverAccessState(false, false)
                return@launch
            }
            // The two types are checked one after the other. Only an
            // AddAppLimitResult.ReminderSuccess counts as accessible, and any other result leaves
            // that reminder locked.
            val keywordCheck = checker
                .checkSolvaVelNow(
                    ReminderType.KEYWORD_REMINDER
                )
            val keywordAccessible =
                keywordCheck is AddAppLimitResult.ReminderSuccess
            val flashlightCheck = checker
                .checkSolvaVelNow(
                    ReminderType.FLASHLIGHT_REMINDER
                )
            val flashlightAccessible =
                flashlightCheck is AddAppLimitResult.ReminderSuccess
            // If a newer call cancelled this job while the checks ran, this throws
            // CancellationException, so stale results never overwrite the state a later check will
            // publish.
            ensureActive()
            accessState.value =
                DiscoverAccessState(
                    keywordReminderAccessible = keywordAccessible,
                    flashlightReminderAccessible = flashlightAccessible
                )
        }
    }
}
