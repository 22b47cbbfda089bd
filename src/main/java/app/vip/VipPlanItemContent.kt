/*
 * Lays out one plan card inside a full-width Box: an optional ribbon, with a row of title and
 * notes on the left and prices on the right. All colors and flags come from the constructor.
 * invoke is an extension on ColumnScope, so it can only be called inside a Column's content
 * lambda.
 */
package app.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.vip2.VipPackageUiModel

/**
 * badge takes priority over highlighted for the ribbon. compact raises the row's top padding from
 * 16dp to 24dp.
 */
class VipPlanItemContent(
    private val badge: String?,
    private val highlighted: Boolean,
    private val compact: Boolean,
    private val plan: VipPackageUiModel,
    private val titleColor: Color,
    private val descriptionColor: Color,
    private val priceColor: Color,
    private val originalPriceColor: Color
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            // At most one ribbon is drawn. A non-blank badge wins. Otherwise highlighted shows the
            // fixed label in the primary color. Otherwise there is no ribbon.
            when {
                // A null, empty or all-space badge falls through. For example, badge "  " with
                // highlighted true still gets the primary-colored ribbon.
                !badge.isNullOrBlank() -> {
                    VipPlanRibbon(
                        badge,
                        MaterialTheme.colorScheme.secondary
                    )
                }

                highlighted -> {
                    VipPlanRibbon(
                        "推荐",
                        MaterialTheme.colorScheme.primary
                    )
                }
            }

            // The Row comes after the ribbon in the same Box, so it is drawn on top of it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .let {
                        // Only the top inset depends on compact: 24dp when true, 16dp otherwise.
                        // The other three sides stay 16dp.
                        it.padding(
                            start = 16.dp,
                            top = if (compact) 24.dp else 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width left once the unweighted price
                // column is measured. Long titles therefore wrap instead of pushing the prices
                // out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = plan.title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = FontWeight.Medium
                        ),
                        color = titleColor
                    )

                    // notes is optional. When it is null, no second line is added, and neither is
                    // the 4dp gap before it.
                    plan.notes?.let { notes ->
                        Text(
                            text = notes,
                            style = MaterialTheme.typography.bodySmall,
                            color = descriptionColor
                        )
                    }
                }

                // This column has no weight, so it takes only the width its price texts need,
                // right-aligned.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = plan.priceLabel,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.Bold
                        ),
                        color = priceColor
                    )

                    // The struck-through original price appears only when originPriceLabel is
                    // non-null. An empty string is still rendered.
                    plan.originPriceLabel?.let { originPrice ->
                        Text(
                            text = originPrice,
                            style = MaterialTheme.typography.bodySmall.copy(
                                textDecoration = TextDecoration.LineThrough
                            ),
                            color = originalPriceColor
                        )
                    }
                }
            }
        }
    }
}
