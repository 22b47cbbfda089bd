/*
 * Turns the view model's one-shot effects into actions on the login screen. Messages become short
 * toasts, the home event closes the activity with a success result, and the main event starts a
 * WeChat authorization request. Collection lasts as long as the calling coroutine, which the
 * activity ties to its composition. The result of the request does not come back here; it arrives
 * through the auth manager's event stream.
 */
package com.talmevo.antiwithdraw.ui.login

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.UUID
import app.ui.login.LoginEvent
import wechat.WeChatAuthManager

internal class AuthEventObserver(private val activity: LoginActivity) {
    suspend fun observe() {
        activity.viewModel.effects.collect { event ->
            when (event) {
                is LoginEvent.ShowMessage -> Toast.makeText(
                    activity,
                    event.message,
                    Toast.LENGTH_SHORT
                ).show()

                LoginEvent.NavigateToHome -> {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                LoginEvent.NavigateToMain -> {
                    // The && short-circuits, so the API is read only after the manager reports it
                    // is initialized; otherwise the user is asked to install the client and this
                    // event ends.
                    val installed = WeChatAuthManager.initialized && WeChatAuthManager.api.isWXAppInstalled
                    if (!installed) {
                        activity.viewModel.showMessage("请先安装微信客户端")
                        return@collect
                    }
                    WeChatAuthManager.ensureInitialized()
                    var sent = false
                    if (WeChatAuthManager.api.isWXAppInstalled) {
                        val req = SendAuth.Req().apply {
                            scope = "snsapi_userinfo"
                            state = UUID.randomUUID().toString()
                        }
                        sent = WeChatAuthManager.api.sendReq(req)
                        Log.d("WeChatAuth", "sendReq result=$sent")
                    }
                    // Either outcome leaves sent false and shows a retry message: sendReq returned
                    // false, or the client stopped being reported as installed.
                    if (!sent) {
                        activity.viewModel.showMessage("唤起微信失败，请稍后重试")
                    }
                }
            }
        }
    }
}
