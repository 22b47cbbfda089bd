/*
 * Turns the repository's record stream for one account, conversation and keyword into message UI
 * state, rebuilding everything on every emitted list. Each list is split into chunks bounded by
 * time and size, reversed, and mapped to UI chunks along with sorted recall and mention targets. A
 * pending focus message id on the view model is resolved to a chunk and entry position, with a
 * retry count kept in viewModel.attempts across emissions. The range is reported back to the
 * repository, then state and one-off events are published on the main dispatcher. A thrown
 * exception keeps the current chunks and sets an error.
 */
package com.talmevo.antiwithdraw.ui.message

import app.emoji.EmojiReplacer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import app.timeformat.TimeFormatter

internal class LoadMessagesLambda(
    private val viewModel: MessageViewModel,
    private val accountId: String,
    private val conversationId: String,
    private val keyword: String,
    private val highlight: Boolean,
    private val sessionName: String,
) {
    suspend operator fun invoke() {
        try {
            val messages = viewModel.messageRepository.observeRecordsByKey(
                accountId,
                conversationId,
                keyword,
            )
            // Each emitted list is processed from scratch; no chunk or target from an earlier
            // emission is reused.
            messages.collect { messageList ->
                val chunkResult = if (messageList.isEmpty()) {
                    MessageChunkResult(emptyList(), emptyList())
                } else {
                    val builtChunks = ArrayList<MessageChunk>()
                    val pendingEntries = ArrayList<MessageEntry>()
                    // Mutable box so that MessageChunker.flush and this loop share the same chunk
                    // start time.
                    val chunkStart = Ref.LongRef()
                    val markers = ArrayList<MessageChunker.Marker>()
                    messageList.forEachIndexed { index, message ->
                        val senderLabel = if (message.isGroup) {
                            // A blank sender name falls through to the follow name, then the
                            // session name. Non-group messages carry no label.
                            message.sender?.takeIf { !it.isBlank() }
                                ?: message.followName
                                ?: sessionName
                        } else {
                            null
                        }
                        // Unlike the label, a blank sender is used here as is. Only blank content
                        // falls through to sender, follow name and session name.
                        val rawContent = if (message.isSensitiveBlocked) {
                            "[内容已被系统隐藏]\nAndroid 15 将此消息标记为敏感内容，系统已阻止第三方应用读取。"
                        } else {
                            val text = message.content ?: ""
                            if (text.isBlank()) {
                                message.sender ?: message.followName ?: sessionName
                            } else {
                                text
                            }
                        }
                        // Sensitive blocking takes precedence, so a message that is both blocked
                        // and recalled is styled as blocked.
                        val style = when {
                            message.isSensitiveBlocked -> MessageStyle.SENSITIVE_BLOCKED
                            message.isAntiWithdraw -> MessageStyle.RECALL
                            else -> MessageStyle.NORMAL
                        }
                        // Emoji replacement also runs on the fallback names and on the fixed
                        // blocked-content notice.
                        val entry = MessageEntry(message.id, senderLabel, EmojiReplacer.replaceEmoji(rawContent), style)
                        val timestamp = message.saveTime
                        // A chunk spans at most 5 minutes from its first message and holds at most 5 entries
                        if (pendingEntries.isEmpty()) {
                            chunkStart.element = timestamp
                            pendingEntries.add(entry)
                        } else if (chunkStart.element - timestamp <= 300000L && pendingEntries.size < 5) {
                            pendingEntries.add(entry)
                        } else {
                            MessageChunker.flush(pendingEntries, builtChunks, chunkStart, markers)
                            chunkStart.element = timestamp
                            pendingEntries.add(entry)
                        }
                        // Without this final flush, the entries gathered for the last chunk would
                        // never reach builtChunks.
                        if (index == messageList.lastIndex) {
                            MessageChunker.flush(pendingEntries, builtChunks, chunkStart, markers)
                        }
                    }
                    // asReversed is a view over builtChunks, not a copy. Example: with 4 chunks, a
                    // marker at build index 0 maps to 3 - 0 = 3.
                    val orderedChunks = builtChunks.asReversed()
                    // Marker chunk indices count in build order, so they are mirrored for the reversed list
                    val targets = markers.map { marker ->
                        MessageSpecialTarget(
                            marker.messageId,
                            orderedChunks.lastIndex - marker.chunkIndex,
                            marker.entryIndex,
                            marker.type,
                        )
                    }.sortedWith(compareBy<MessageSpecialTarget>({ it.chunkIndex }, { it.entryIndex }))
                    MessageChunkResult(orderedChunks, targets)
                }
                // The id pairs the chunk's latest timestamp with its position, so two chunks with
                // the same timestamp still get distinct ids.
                val chunks = chunkResult.chunks.mapIndexed { index, chunk ->
                    MessageChunkUi(
                        id = "${chunk.latestTimestamp}_$index",
                        displayTime = TimeFormatter.formatRelativeTime(chunk.latestTimestamp),
                        entries = chunk.entries.map { entry ->
                            MessageEntryUi(
                                id = entry.id,
                                senderLabel = entry.senderLabel,
                                content = entry.content,
                                type = when (entry.type) {
                                    MessageStyle.RECALL -> MessageEntryType.RECALL
                                    MessageStyle.SENSITIVE_BLOCKED -> MessageEntryType.SENSITIVE_BLOCKED
                                    else -> MessageEntryType.NORMAL
                                },
                            )
                        },
                    )
                }
                val specialTargets = chunkResult.specialTargets.map { target ->
                    MessageSpecialTargetUi(
                        messageId = target.messageId,
                        chunkIndex = target.chunkIndex,
                        entryIndex = target.entryIndex,
                        type = when (target.type) {
                            MessageActionType.RECALL -> MessageEventType.RECALL
                            MessageActionType.MENTION -> MessageEventType.MENTION
                        },
                    )
                }
                // With no focus id these defaults hold, so nothing is highlighted, navigated to or
                // toasted.
                var highlightedIds: Set<Long> = emptySet()
                var navigation: MessageUiEvent? = null
                var errorMessage: String? = null
                viewModel.focusMessageId?.let { target ->
                    var targetChunkIndex = -1
                    var targetEntryIndex = -1
                    // The search uses the reversed chunk order, so the indices found match the UI
                    // chunks built above.
                    for ((index, chunk) in chunkResult.chunks.withIndex()) {
                        val entryIndex = chunk.entries.indexOfFirst { it.id == target }
                        if (entryIndex >= 0) {
                            targetChunkIndex = index
                            targetEntryIndex = entryIndex
                            break
                        }
                    }
                    // A hit consumes the focus request and resets the retry count.
                    if (targetChunkIndex >= 0 && targetEntryIndex >= 0) {
                        viewModel.focusMessageId = null
                        viewModel.attempts = 0
                        highlightedIds = setOf(target)
                        navigation = MessageUiEvent.NavigateToMessage(targetChunkIndex, targetEntryIndex, target)
                    } else {
                        viewModel.attempts += 1
                        // Retries only while the id is still in the raw list. Example: misses
                        // raise attempts to 1 and then 2, and the third miss reaches 3 and gives
                        // up. An id that is absent from the list gives up on its first miss.
                        val canRetry = viewModel.attempts < 3 && messageList.any { it.id == target }
                        if (canRetry) {
                            // This leaves only the let block, so the state below is still
                            // published, without highlight, navigation or toast, and the focus id
                            // stays set for the next emission.
                            return@let
                        }
                        viewModel.focusMessageId = null
                        viewModel.attempts = 0
                        errorMessage = "未找到对应消息，可能已被清理"
                    }
                }
                // Null for an empty list. The last marked id is the target with the highest chunk
                // and entry position, because the targets are sorted.
                val latestMessageId = messageList.maxOfOrNull { it.id }
                val lastMarkedId = specialTargets.lastOrNull()?.messageId
                viewModel.messageRepository.reportRange(
                    accountId,
                    conversationId,
                    keyword,
                    latestMessageId,
                    lastMarkedId,
                )
                withContext(viewModel.dispatchers.main) {
                    val current = viewModel.mutableUiState.value
                    val nextSpecialIndex = if (specialTargets.isEmpty()) {
                        null
                    } else {
                        // Keeps the selection on the same message across reloads. Example: the old
                        // index 4 pointed to id 42 and 42 is now at index 2, so 2 is used. If 42
                        // is gone and 3 targets remain, 4 is clamped to 2. With no previous index,
                        // the last target is used.
                        val desired = current.nextSpecialIndex
                        val desiredId = desired?.let { current.specialTargets.getOrNull(it)?.messageId }
                        val preserved = desiredId?.let { id -> specialTargets.indexOfFirst { it.messageId == id } } ?: -1
                        if (preserved >= 0) {
                            preserved
                        } else {
                            desired?.coerceAtMost(specialTargets.lastIndex) ?: specialTargets.lastIndex
                        }
                    }
                    // The whole state is replaced, so any earlier error is cleared; only the two
                    // banner flags are carried over.
                    viewModel.mutableUiState.value = MessageUiState(
                        isLoading = false,
                        title = sessionName,
                        chunks = chunks,
                        error = null,
                        specialTargets = specialTargets,
                        nextSpecialIndex = nextSpecialIndex,
                        highlightedMessageIds = highlightedIds,
                        isBannerVisible = current.isBannerVisible,
                        isRemoteBannerEnabled = current.isRemoteBannerEnabled,
                    )
                    // At most one of these is set per emission, because a focus request either
                    // navigates or gives up with a toast.
                    navigation?.let { viewModel.mutableEvents.emit(it) }
                    errorMessage?.let { viewModel.mutableEvents.emit(MessageUiEvent.ShowToast(it)) }
                }
            }
        } catch (e: Exception) {
            // The previous chunks and targets stay in place; only loading, title and error change.
            // The fallback text is used when the exception has no message.
            withContext(viewModel.dispatchers.main) {
                val current = viewModel.mutableUiState.value
                viewModel.mutableUiState.value = current.copy(
                    isLoading = false,
                    title = sessionName,
                    error = e.message ?: "加载失败",
                )
            }
        }
    }
}
