package app.ui.vip

import androidx.compose.runtime.Composable
import app.vip.VipPurchaseFooter
import app.vip2.VipUiState

@Composable
private fun VipBottomBar(
    uiState: VipUiState,
    onPurchase: (Boolean) -> Unit,
    onRefresh: () -> Unit,
) {
    // Null when the index is out of range, including an empty package list.
    val selectedPkg = uiState.packages.getOrNull(uiState.selectedPackageIndex)

    VipPurchaseFooter(
        selectedPackage = selectedPkg,
        isVip = uiState.user.isVip,
        payLoading = uiState.isPayProcessing,
        onUnlockClick = { onPurchase(true) },
        onRefresh = onRefresh,
    )
}
