/*
 * Suspends on model.verifyMembership and returns whatever it returns.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class ModelCallContinuation(
    private val model: HomeViewModel
) {
    suspend operator fun invoke() = model.verifyMembership()
}
