/*
 * Activity that receives WeChat payment replies and forwards them as PayEvent values through
 * PayEvents.post. onCreate builds its own IWXAPI, which both onCreate and onNewIntent use to
 * dispatch the intent to this handler, finishing when handleIntent returns false. onResp turns a
 * payment reply's error code into Success, Cancelled or Failure for PayMethod.WeChat and then
 * finishes the activity.
 */
package com.talmevo.antiwithdraw.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.pay.PayEvent
import app.pay.PayEvents
import app.vip2.PayMethod

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // api is assigned before this call, and onNewIntent relies on that, since reading a
        // lateinit property before assignment throws.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = Unit

    override fun onResp(resp: BaseResp) {
        // Non-payment replies are ignored, and the activity is finished on this path.
        if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish()
            return
        }

        // Only ERR_OK counts as success and only ERR_USER_CANCEL as cancelled; every other code
        // becomes Failure carrying errStr, or a fixed message when errStr is null.
        val success = resp.errCode == BaseResp.ErrCode.ERR_OK
        val cancelled = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL

        PayEvents.post(
            when {
                success -> PayEvent.Success(PayMethod.WeChat)
                cancelled -> PayEvent.Cancelled(PayMethod.WeChat)
                else -> PayEvent.Failure(PayMethod.WeChat, resp.errStr ?: "微信支付失败")
            },
        )
        finish()
    }
}
