/*
 * Builds DiscoverViewModel from process-wide holders: the reminder and flashlight repositories,
 * the session's membership repository and the access manager, which may be null. The unchecked
 * cast returns this model for any requested modelClass.
 */
package com.talmevo.antiwithdraw.ui.home.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.flashlight.FlashlightRepositoryHolder
import reminder.ReminderRepositoryProvider
import session.AppSession
import solvavel.SolvaVelManagerHolder

class DiscoverViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DiscoverViewModel(
            ReminderRepositoryProvider.get(),
            FlashlightRepositoryHolder.getRepository(),
            AppSession.membershipRepository,
            SolvaVelManagerHolder.getManager()
        ) as T
    }
}
