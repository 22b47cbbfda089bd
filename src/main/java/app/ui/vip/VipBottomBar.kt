/*
 * Renders the purchase footer for the selected package; tapping purchase asks the caller to show
 * the pay sheet.
 */
package app.ui.vip

import androidx.compose.runtime.Composable
import app.vip.VipPurchaseFooter
import app.vip2.VipUiState

@Composable
internal fun VipBottomBar(
    uiState: VipUiState,
    onShowPaySheet: (Boolean) -> Unit,
    onViewAgreement: () -> Unit,
) {
    // getOrNull gives null instead of throwing when the index is out of range, for example with an
    // empty package list.
    val selectedPkg = uiState.packages.getOrNull(uiState.selectedPackageIndex)

    VipPurchaseFooter(
        plan = selectedPkg,
        isRenewal = uiState.user.isVip,
        isProcessing = uiState.isPayProcessing,
        onPurchaseClick = { onShowPaySheet(true) },
        onAgreementClick = onViewAgreement,
    )
}
