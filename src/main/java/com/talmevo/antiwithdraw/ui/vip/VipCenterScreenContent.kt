/*
 * Composable adapter that reads the current VipUiState and hands VipCenterScreen a callback object
 * for each user action, built from the activity or its viewModel. Each recomposition creates fresh
 * callback instances. Opening the agreement launches a web view activity and shows a short toast
 * if that launch throws.
 */
package com.talmevo.antiwithdraw.ui.vip

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.talmevo.antiwithdraw.R
import com.talmevo.antiwithdraw.ui.common.web.AgreementWebViewActivity
import app.vip2.VipUiState
import app.ui.vip.VipCenterScreen

/**
 * Adapts the activity and its view model into the callbacks VipCenterScreen expects.
 */
class VipCenterScreenContent(
    private val activity: VipCenterActivity,
    private val uiState: State<VipUiState>,
) {
    @Composable
    operator fun invoke() {
        // Reading value inside the composable subscribes it to uiState, so every new VipUiState
        // recomposes VipCenterScreen.
        val state = uiState.value

        // Back, confirm pay and reload goods are built on the activity; package selection, the pay
        // sheet toggle, pay method selection and error dismissal are built on the view model.
        VipCenterScreen(
            state = state,
            onBack = FinishActivityAction(activity),
            onSelectPackage = OnSelectPackageRef(activity.viewModel),
            onShowPaySheet = OnTogglePaySheetRef(activity.viewModel),
            onSelectPayMethod = OnSelectPayMethodRef(activity.viewModel),
            onConfirmPay = PayAction(activity),
            onReloadGoods = RetryAction(activity),
            onDismissError = DismissErrorRef(activity.viewModel),
            onViewAgreement = {
                runCatching {
                    // runCatching keeps a failed launch from crashing the screen; any exception,
                    // not only a missing target, leads to the toast.
                    AgreementWebViewActivity.AgreementWebViewLauncher.start(
                        activity = activity,
                        title = activity.getString(R.string.vip_service_agreement_title),
                        url = "https://app.example/agreement/anti-recall-message/vip_agreement.html"
                    )
                }.onFailure {
                    Toast.makeText(activity, "无法打开链接", Toast.LENGTH_SHORT).show()
                }
            },
        )
    }

}
