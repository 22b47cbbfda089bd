/*
 * Activity that receives WeChat SDK callbacks for login authorization and turns each reply into a
 * WeChatAuthResult emitted on WeChatAuthManager.events. Both onCreate and onNewIntent pass the
 * intent to handleIntent, which initializes the manager and lets its api dispatch the reply to
 * onReq or onResp on this handler. onResp maps a SendAuth reply by error code to Success,
 * Cancelled or Failure, maps any other reply to Failure, and finishes the activity on every path.
 */
package com.talmevo.antiwithdraw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import wechat.WeChatAuthManager
import wechat.WeChatAuthResult

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ok = handleIntent(intent)
        // Only an exception closes the activity here; otherwise it stays open until onResp
        // finishes it.
        if (!ok) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent; a failure on this path is
        // logged but does not finish the activity.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onReq(baseReq: BaseReq) {
        // no-op
    }

    override fun onResp(resp: BaseResp) {
        // Both the command type and the class are checked, so the smart cast to SendAuth.Resp
        // below holds.
        if (resp.type != ConstantsAPI.COMMAND_SENDAUTH || resp !is SendAuth.Resp) {
            // 未知响应也返回一个通用结果
            WeChatAuthManager.events.tryEmit(
                WeChatAuthResult.Failure(
                    errorCode = resp.errCode,
                    message = resp.errStr ?: "微信返回未知类型",
                ),
            )
            finish()
            return
        }

        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // A null code becomes an empty string and is still reported as Success; the
                // Boolean returned by tryEmit is not checked.
                WeChatAuthManager.events.tryEmit(
                    WeChatAuthResult.Success(code = resp.code ?: ""),
                )
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                WeChatAuthManager.events.tryEmit(WeChatAuthResult.Cancelled)
            }
            else -> {
                WeChatAuthManager.events.tryEmit(
                    WeChatAuthResult.Failure(
                        errorCode = resp.errCode,
                        message = resp.errStr ?: "微信授权失败",
                    ),
                )
            }
        }
        finish()
    }

    /**
     * True unless ensureInitialized or handleIntent throws; the SDK's own boolean result is not
     * checked.
     */
    fun handleIntent(intent: Intent?): Boolean {
        return runCatching {
            WeChatAuthManager.ensureInitialized()
            WeChatAuthManager.api.handleIntent(intent, this)
        }.onFailure { error ->
            Log.e("WeChatAuth", "handleIntent error", error)
        }.isSuccess
    }
}
