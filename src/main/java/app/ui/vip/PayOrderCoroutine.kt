/*
 * Creates an order through the view model's goodsRepository for the selected pay method, then
 * starts the matching payment client. For ordinal 0 it builds a WeChat PayReq from the order
 * entity and sends it only when the WeChat API is initialized and the app is installed. For
 * ordinal 1 it hands the Alipay param to PayAndPostLambda on a new main-thread scope. Each outcome
 * passes one reducer object to uiState.emitUpdate, and failures also call showMessage.
 * selectedPayMethod is read from viewModel.state again after the suspending createOrder call, so
 * the branch follows the value at that moment.
 */
package app.ui.vip

import android.app.Activity
import app.pay.AuthResult
import app.pay.PayAndPostLambda
import app.vip2.VipPackageUiModel
import wechat.WeChatAuthManager
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PayOrderCoroutine(
    private val viewModel: VipCenterViewModel,
    private val orderRequest: VipPackageUiModel,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching turns any exception from createOrder into a failed Result, so the error
        // reaches the check at the end instead of propagating out of invoke.
        val result = runCatching {
            viewModel.goodsRepository.createOrder(
                viewModel.state.value.selectedPayMethod,
                orderRequest.goodsId,
                orderRequest.activityId,
            )
        }
        result.onSuccess { entity ->
            // Ordinal 0 is WeChat Pay, ordinal 1 is Alipay.
            when (viewModel.state.value.selectedPayMethod.ordinal) {
                0 -> {
                    val appId = entity.appid ?: "YOUR_WECHAT_APP_ID"
                    // Returns null as soon as any required field is missing, so a partly filled
                    // entity never produces a request; only appid and packageValue fall back to
                    // defaults.
                    val req: PayReq? = run {
                        val prepayId = entity.prepayid ?: return@run null
                        val partnerId = entity.partnerid ?: return@run null
                        val nonceStr = entity.noncestr ?: return@run null
                        val timestamp = entity.timestamp ?: return@run null
                        // A zero or negative timestamp also yields null; for example, 1234567890L
                        // becomes the string "1234567890".
                        val timeStamp = timestamp.takeIf { it > 0L }?.toString() ?: return@run null
                        val sign = entity.sign ?: return@run null
                        val packageValue = entity.packageValue ?: "Sign=WXPay"
                        val payReq = PayReq()
                        payReq.appId = appId
                        payReq.partnerId = partnerId
                        payReq.prepayId = prepayId
                        payReq.nonceStr = nonceStr
                        payReq.timeStamp = timeStamp
                        payReq.packageValue = packageValue
                        payReq.sign = sign
                        payReq
                    }
                    // With no request, nothing is sent and only ClearBannerUpdate plus a message
                    // are emitted.
                    if (req == null) {
                        viewModel.uiState.emitUpdate(ClearBannerUpdate)
                        viewModel.showMessage("支付参数异常，请稍后再试")
                    } else {
                        // The && reads api only after initialized is true.
                        val installed = WeChatAuthManager.initialized &&
                            WeChatAuthManager.api.isWXAppInstalled()
                        val launchResult = if (!installed) {
                            AuthResult.Failure("未安装微信客户端")
                        } else {
                            // Registration is ensured on every payment, just before sendReq.
                            WeChatAuthManager.ensureRegistered()
                            // true only reports that the request was dispatched; the payment
                            // result is not read here.
                            if (WeChatAuthManager.api.sendReq(req)) {
                                AuthResult.Success
                            } else {
                                AuthResult.Failure("唤起微信支付失败")
                            }
                        }
                        if (launchResult is AuthResult.Failure) {
                            viewModel.uiState.emitUpdate(ClearDialogUpdate)
                            viewModel.showMessage(launchResult.message)
                        } else {
                            viewModel.uiState.emitUpdate(ClearAllUpdate)
                        }
                    }
                }
                1 -> {
                    val param = entity.param
                    if (param.isNullOrBlank()) {
                        viewModel.uiState.emitUpdate(ClearPromptUpdate)
                        viewModel.showMessage("支付宝参数缺失，请稍后再试")
                    } else {
                        val launchResult = if (param.isBlank()) {
                            AuthResult.Failure("支付宝订单信息为空")
                        } else {
                            // The job runs on the main dispatcher in a new scope that is not kept,
                            // and Success is returned without waiting for it.
                            CoroutineScope(Dispatchers.Main).launch(block = PayAndPostLambda(activity, param))
                            AuthResult.Success
                        }
                        if (launchResult is AuthResult.Failure) {
                            viewModel.uiState.emitUpdate(ClearSheetUpdate)
                            viewModel.showMessage(launchResult.message)
                        } else {
                            viewModel.uiState.emitUpdate(ClearToastUpdate)
                        }
                    }
                }
                else -> {}
            }
        }
        // Non-null only when createOrder threw, and only that case resets isPayProcessing here.
        val error = result.exceptionOrNull()
        // Reached only when createOrder threw, because onSuccess above never runs in that case.
        if (error != null) {
            viewModel.uiState.emitUpdate(ResetPayState)
            viewModel.showMessage(error.message ?: "下单失败，请稍后重试")
        }
    }
}
