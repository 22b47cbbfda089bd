/*
 * Supplies a lazy-list item body that shows an AppAddButton and does not use its LazyItemScope
 * receiver.
 */
package app.conversation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun LazyItemContent(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    AppAddButton(
        onClick = onClick
    )
}
