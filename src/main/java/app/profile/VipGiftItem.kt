/*
 * Renders one lazy-list item: an action row with a fixed label whose taps run the supplied
 * onClick.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable

/** LazyItemScope-based item for VIP gift action row. */
class VipGiftItem(
    private val colorScheme: ColorScheme,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Only the colour scheme and callback vary; the label text is fixed.
        ProfileActionRow(
            colorScheme = colorScheme, label = "免费送会员",
            onClick = onClick
        )
    }
}
