/*
 * Stores a plan, its selected and recommended flags and a click callback, then passes them
 * unchanged to VipPlanItem when invoked.
 */
package app.vip

import androidx.compose.runtime.Composable
import app.vip2.VipPackageUiModel

class VipPlanItemWrapper(
    private val plan: VipPackageUiModel,
    private val selected: Boolean,
    private val recommended: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        VipPlanItem(
            plan = plan,
            selected = selected,
            recommended = recommended,
            onClick = onClick
        )
    }
}
