/*
 * Holds the immutable message screen state; callers replace it through copy, as clearHighlights
 * and locateSpecialMessageJob do.
 */
package com.talmevo.antiwithdraw.ui.message

internal data class MessageUiState(
    val isLoading: Boolean = true,
    val title: String = "",
    val chunks: List<MessageChunkUi> = emptyList(),
    val error: String? = null,
    val specialTargets: List<MessageSpecialTargetUi> = emptyList(),
    val nextSpecialIndex: Int? = null,
    val highlightedMessageIds: Set<Long> = emptySet(),
    val isBannerVisible: Boolean = true,
    val isRemoteBannerEnabled: Boolean = true
)
