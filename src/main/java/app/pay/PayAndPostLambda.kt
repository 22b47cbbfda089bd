/*
 * A suspending function object that runs an Alipay payment for one order string and broadcasts the
 * outcome. It awaits AliPayHelper.pay, maps each PayResult case to the matching PayEvent tagged
 * PayMethod.AliPay, then posts it through PayEvents.
 */
package app.pay

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import app.vip2.PayMethod

class PayAndPostLambda(
    private val activity: Activity,
    private val orderInfo: String
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultEvent: PayEvent = when (val result = AliPayHelper.pay(
            activity = activity,
            orderInfo = orderInfo,
        )) {
            PayResult.Success -> PayEvent.Success(PayMethod.AliPay)
            PayResult.Cancelled -> PayEvent.Cancelled(PayMethod.AliPay)
            is PayResult.Failure -> PayEvent.Failure(PayMethod.AliPay, result.message)
        }
        PayEvents.post(resultEvent)
    }
}
