/*
 * Defers rendering one VipPrivilegeUiModel through VipPrivilegeItem until invoked from a
 * composable.
 */
package app.vip

import androidx.compose.runtime.Composable
import app.vip2.VipPrivilegeUiModel

class VipPageContent(
    private val content: VipPrivilegeUiModel
) {
    @Composable
    operator fun invoke() {
        VipPrivilegeItem(content)
    }
}
