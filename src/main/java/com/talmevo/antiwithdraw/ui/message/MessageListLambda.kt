/*
 * Holds message list arguments in a function of Composer and change flags, and passes them to
 * MessageChunkList when invoked.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer

class MessageListLambda(
    private val messages: List<MessageChunkUi>,
    private val contentPadding: PaddingValues,
    private val listState: LazyListState,
    private val selectedIds: Set<Long>,
    private val onUrlClick: Function1<String, Unit>,
    private val onMessageClick: Function1<MessageEntryUi, Unit>,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Passes the stored changedFlags with its lowest bit set and ignores the changed argument;
        // for example 4 becomes 5, and 5 stays 5.
        MessageChunkList(
            messages = messages,
            contentPadding = contentPadding,
            listState = listState,
            selectedIds = selectedIds,
            onUrlClick = onUrlClick,
            onMessageClick = onMessageClick,
            composer = composer,
            composerChanged = changedFlags or 1,
        )
    }
}
