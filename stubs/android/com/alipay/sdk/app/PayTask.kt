// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (no registry serves the Alipay SDK).
// Only the members the app calls. There is no Alipay app or server here, so no payment is ever
// made: every call answers unpaid (resultStatus "4000", the SDK's code for a failed payment).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    /** Returns the result map the app reads: resultStatus, result and memo. */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "4000", "result" to "", "memo" to "支付未完成")
}
