/*
 * Runs an Alipay payment and turns the SDK's raw status map into a PayResult, choosing the outcome
 * from resultStatus alone.
 */
package app.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AliPayHelper {
    suspend fun pay(activity: Activity, orderInfo: String): PayResult {
        // payV2 blocks until the Alipay flow finishes, so it runs on Dispatchers.IO and this
        // function resumes with its map afterwards.
        val raw = withContext(Dispatchers.IO) {
            PayTask(activity).payV2(orderInfo, true)
        }
        // A null map leaves every field null, so the when below falls to Failure with the default
        // message.
        val result = AliPayResult(
            resultStatus = raw?.get("resultStatus"),
            result = raw?.get("result"),
            memo = raw?.get("memo")
        )

        // "9000" means paid, "6001" means the user cancelled; anything else is a failure
        return when (result.resultStatus) {
            "9000" -> PayResult.Success
            "6001" -> PayResult.Cancelled
            else -> PayResult.Failure(result.memo ?: "支付宝支付失败")
        }
    }
}
