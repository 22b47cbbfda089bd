/*
 * Forwards a login button click to the view model's WeChat login request.
 */
package com.talmevo.antiwithdraw.ui.login

internal class RefreshMembershipAction(private val activity: LoginActivity) : (() -> Unit) {
    override fun invoke() {
        activity.viewModel.requestWeChatLogin()
    }
}
