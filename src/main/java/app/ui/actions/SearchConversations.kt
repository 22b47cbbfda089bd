/*
 * Runs one debounced message search and publishes its progress and result to the view model's
 * searchState. It first marks the state as loading, then fetches one page of matches from the
 * message repository. On the io dispatcher it builds a snippet with highlight ranges for each hit
 * and groups the hits by app package. The finished groups, an empty-result message or an error
 * message go back into searchState. Each step checks the passed scope, so a cancelled search never
 * overwrites the state of a newer one.
 */
package app.ui.actions

import app.emoji.EmojiReplacer
import app.notify.model.SearchResultGroupUiModel
import app.notify.model.SearchResultUiModel
import app.notify.model.SearchSnippetUiModel
import app.presets.TrackedAppPresets
import app.presets.TrackedAppVisualConfig
import app.presets.mergeVisualConfig
import app.presets.toVisualConfig
import app.timeformat.TimeFormatter
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.Locale

class SearchConversations(
    private val viewModel: HomeViewModel,
    private val query: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The 200 ms pause acts as a debounce. If the coroutine is cancelled during the pause,
        // delay throws. If the passed scope is no longer active afterwards, the search returns
        // before touching any state.
        delay(200)
        if (!scope.isActive) return

        // Old empty and error messages are cleared while loading; the previous groups stay visible
        // until they are replaced.
        viewModel.searchState.update {
            it.copy(
                isLoading = true,
                emptyMessage = null,
                errorMessage = null
            )
        }

        try {
            // This query runs in the caller's context, before the switch to io below; any
            // exception it throws reaches the catch block and sets the error state.
            val results = viewModel.messageRepository.queryPage(query, null, null, 50, 0)
            if (!scope.isActive) return

            val groupedResults = withContext(viewModel.dispatcherProvider.io) {
                if (results.isEmpty()) {
                    emptyList<SearchResultGroupUiModel>()
                } else {
                    // Terms split on whitespace, with quotes, asterisks and hyphens turned into
                    // spaces and trimmed. A token made only of those characters is dropped, and
                    // "a-b" becomes the single term "a b".
                    val terms = if (query.isBlank()) {
                        emptyList()
                    } else {
                        query.trim()
                            .split(Regex("\\s+"))
                            .mapNotNull { term ->
                                term.replace('"', ' ')
                                    .replace('\'', ' ')
                                    .replace('*', ' ')
                                    .replace('-', ' ')
                                    .trim()
                                    .takeIf { it.isNotEmpty() }
                            }
                    }

                    val appsByPackage = viewModel.appsState.value.associateBy { it.packageName }
                    // LinkedHashMap keeps the groups in the order in which each package first
                    // appears in the results.
                    val groups = LinkedHashMap<String, MutableList<SearchResultUiModel>>()

                    results.forEach { item ->
                        val rawText = item.content?.takeIf { it.isNotBlank() } ?: "暂无可检索内容"
                        val displayText = EmojiReplacer.replaceEmoji(rawText).trim()

                        // Text that is empty after emoji replacement and trimming gets the
                        // placeholder text and no highlights.
                        val snippet = if (displayText.isEmpty()) {
                            SearchSnippetUiModel("暂无可检索内容", emptyList())
                        } else {
                            val ranges = if (terms.isEmpty()) {
                                emptyList()
                            } else {
                                // Matching is case-insensitive because both the text and the term
                                // are lowercased with the default locale.
                                val normalizedText = displayText.lowercase(Locale.getDefault())
                                val matches = mutableListOf<IntRange>()
                                terms.forEach { term ->
                                    val normalizedTerm = term.lowercase(Locale.getDefault())
                                    if (normalizedTerm.isEmpty()) return@forEach
                                    var index = normalizedText.indexOf(normalizedTerm)
                                    while (index >= 0) {
                                        val endIndex = index + normalizedTerm.length - 1
                                        matches.add(index..endIndex)
                                        // The next search starts after the end of the previous
                                        // hit, so overlapping hits of one term are skipped: "aa"
                                        // in "aaa" yields only 0..1.
                                        index = normalizedText.indexOf(normalizedTerm, index + normalizedTerm.length)
                                    }
                                }
                                // Matches are collected term by term, not in text order, and are
                                // passed through HomeViewModel.mergeRanges; the snippet below
                                // anchors on the first element of the result.
                                HomeViewModel.mergeRanges(matches)
                            }

                            if (ranges.isEmpty()) {
                                // With no highlights, text up to 60 characters is shown whole;
                                // longer text becomes its first 60 characters plus an ellipsis.
                                if (displayText.length <= 60) {
                                    SearchSnippetUiModel(displayText, emptyList())
                                } else {
                                    val preview = displayText.take(60) + "…"
                                    SearchSnippetUiModel(preview, emptyList())
                                }
                            } else {
                                // Cut a window of at most 60 characters around the first match
                                val mergedRanges = HomeViewModel.mergeRanges(ranges)
                                val firstRange = mergedRanges.first()
                                // Window is 15 characters before and 25 after the first match. For
                                // a 300-character text with a match at 100..104, start = 85 and
                                // end = 130, which is 45 characters with ellipses on both sides.
                                var start = maxOf(0, firstRange.first - 15)
                                var end = minOf(displayText.length, firstRange.last + 1 + 25)
                                val maxCharacters = 60

                                // A long match can exceed the cap. For a match at 10..39, start =
                                // 0 and end = 65, so end is cut back to 60.
                                if (end - start > maxCharacters) {
                                    end = start + maxCharacters
                                }
                                if (end > displayText.length) {
                                    end = displayText.length
                                }
                                if (end - start > maxCharacters) {
                                    start = maxOf(0, end - maxCharacters)
                                }

                                val rawWindow = displayText.substring(start, end)
                                // Each range is clipped to [start, end) and shifted to window
                                // positions, and ranges wholly outside the window are dropped. In
                                // the 85..130 example, 100..104 becomes 15..19.
                                val adjustedRanges = mergedRanges.mapNotNull { range ->
                                    val intersectStart = maxOf(range.first, start)
                                    val intersectEnd = minOf(range.last, end - 1)
                                    if (intersectStart > intersectEnd) {
                                        null
                                    } else {
                                        (intersectStart - start)..(intersectEnd - start)
                                    }
                                }

                                var window = rawWindow
                                var adjustedRangesFinal = adjustedRanges
                                val needsLeadingEllipsis = start > 0
                                val needsTrailingEllipsis = end < displayText.length

                                // The leading ellipsis adds one character, so every highlight
                                // moves right by one: 15..19 becomes 16..20.
                                if (needsLeadingEllipsis) {
                                    window = "…$window"
                                    adjustedRangesFinal = adjustedRangesFinal.map { range ->
                                        (range.first + 1)..(range.last + 1)
                                    }
                                }

                                if (needsTrailingEllipsis) {
                                    window += "…"
                                }

                                SearchSnippetUiModel(window, adjustedRangesFinal)
                            }
                        }

                        // The title falls back from conversationId to sender, then to the app's
                        // display name, then to the package name, skipping any blank value.
                        val displayTitle = item.conversationId?.takeIf { it.isNotBlank() }
                            ?: item.sender?.takeIf { it.isNotBlank() }
                            ?: viewModel.appsState.value.firstOrNull { it.packageName == item.packageName }
                                ?.displayName?.takeIf { it.isNotBlank() }
                            ?: item.packageName
                        val timestamp = TimeFormatter.formatRelativeTime(item.saveTime)
                        val model = SearchResultUiModel(
                            messageId = item.id,
                            conversationId = item.conversationId,
                            conversationTitle = displayTitle,
                            snippet = snippet,
                            sender = item.sender,
                            timeText = timestamp,
                            isGroup = item.isGroup,
                            accountKey = item.accountKey,
                            appPackageName = item.packageName
                        )

                        groups.getOrPut(item.packageName) { mutableListOf() }.add(model)
                    }

                    groups.map { (packageName, entries) ->
                        val app = appsByPackage[packageName]
                        val appLabel = app?.displayName?.takeIf { it.isNotBlank() } ?: packageName
                        // An icon name is produced only for apps found in appsState: the icon
                        // visuals parsed from extraConfig are merged with the package's preset, if
                        // there is one. Unknown packages get a null icon.
                        val iconRes = app?.let {
                            val visuals = TrackedAppVisualConfig.parse(it.extraConfig)
                            val preset = TrackedAppPresets.getConfig(it.packageName)
                            mergeVisualConfig(visuals, preset?.toVisualConfig()).iconResName
                        }
                        SearchResultGroupUiModel(packageName, appLabel, iconRes, entries)
                    }
                }
            }

            // If the scope was cancelled during grouping, the results are thrown away and the
            // newer search's state is left alone.
            if (!scope.isActive) return
            val emptyMessage = if (groupedResults.isEmpty()) "未找到相关内容" else null
            viewModel.searchState.update {
                it.copy(
                    isLoading = false,
                    groups = groupedResults,
                    emptyMessage = emptyMessage,
                    errorMessage = null
                )
            }
        } catch (e: Exception) {
            // Cancellation inside the try arrives here as a CancellationException, which is an
            // Exception; this check keeps a cancelled search from being shown as a failure.
            if (!scope.isActive) return
            viewModel.searchState.update {
                it.copy(
                    isLoading = false,
                    groups = emptyList(),
                    emptyMessage = null,
                    errorMessage = "搜索失败，请稍后重试"
                )
            }
        }
    }
}
