/*
 * Stores a click callback and a modifier, and passes both unchanged to CustomerServiceEntryCard
 * when invoked.
 */
package guide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CustomerServiceEntryCardWrapper(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        CustomerServiceEntryCard(
            onClick = onClick,
            modifier = modifier,
        )
    }
}
