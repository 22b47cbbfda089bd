/*
 * Picks the item at the snap position. It keeps the first visible item until more than half of it
 * has scrolled out, then moves to the next one.
 */
package app.reminder3

import androidx.compose.foundation.lazy.LazyListState

class SnappedIndexProvider(
    private val listState: LazyListState,
    private val itemHeight: Float,
    private val items: List<Int>
) : () -> Int {
    override fun invoke(): Int {
        // itemHeight must be in pixels, the same unit as the scroll offset. Example: height 100
        // and offset 60 on item 4 gives 5.
        val rawIndex = if (listState.firstVisibleItemScrollOffset > itemHeight / 2) {
            listState.firstVisibleItemIndex + 1
        } else {
            listState.firstVisibleItemIndex
        }
        return rawIndex.coerceAtMost(items.lastIndex)
    }
}
