/*
 * Supplies the factory for AboutActivity's viewModels delegate, wiring AboutViewModel to the
 * session repository, the upgrade manager instance and the dispatcher provider.
 */
package com.talmevo.antiwithdraw.ui.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.provider.AppRepositoryProvider
import session.AppSession
import app.update.UpgradeManagerProvider

object ViewModelFactoryInitializer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /**
             * modelClass is ignored and the result is cast unchecked, so this factory works only
             * when AboutViewModel is the requested type.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AboutViewModel(
                    AppSession.sessionRepository,
                    UpgradeManagerProvider.getInstance(),
                    AppRepositoryProvider.getDispatcherProvider()
                ) as T
            }
        }
    }
}
