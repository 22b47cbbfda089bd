/*
 * Animates the list to the given index, suspending until the scroll ends.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToItemCoroutine(listState: LazyListState, targetIndex: Int) {
    listState.animateScrollToItem(targetIndex)
}
