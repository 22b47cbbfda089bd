/*
 * Moves the special-message cursor one step, highlights only that target and emits a navigation
 * event for it; with no targets it shows a toast instead.
 */
package com.talmevo.antiwithdraw.ui.message

// Steps through the special targets from the newest to the oldest, wrapping around to the newest again.
internal suspend fun MessageViewModel.locateSpecialMessageJob() {
    val state = mutableUiState.value
    val targets = state.specialTargets
    if (targets.isEmpty()) {
        mutableEvents.tryEmit(MessageUiEvent.ShowToast("暂无需要定位的特殊消息"))
        return
    }
    // A null cursor starts at the last target, so with 3 targets the sequence is 2, 1, 0, 2.
    val idx = state.nextSpecialIndex ?: targets.lastIndex
    // Guards a stored cursor that now lies past a shorter target list.
    val target = targets.getOrNull(idx)
    if (target == null) {
        mutableEvents.tryEmit(MessageUiEvent.ShowToast("暂无需要定位的特殊消息"))
        return
    }
    val next = if (idx > 0) idx - 1 else targets.lastIndex
    // This toast shows when the oldest target is reached and at least two targets exist.
    if (idx == 0 && state.nextSpecialIndex == 0 && targets.size > 1) {
        mutableEvents.tryEmit(MessageUiEvent.ShowToast("已经是最早的特殊消息，将从最新重新开始"))
    }
    mutableUiState.value = state.copy(
        nextSpecialIndex = next,
        highlightedMessageIds = setOf(target.messageId)
    )
    mutableEvents.emit(MessageUiEvent.NavigateToSpecial(target))
}
