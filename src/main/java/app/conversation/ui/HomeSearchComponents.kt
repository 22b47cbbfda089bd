/*
 * Compose UI for searching history messages from the home screen: a floating entry, and an overlay
 * with a scrim, a grouped results list and a bottom-anchored input row. State flows down from
 * `SearchUiState`, and user actions flow up through the `onQueryChange`, `onResultClick` and
 * `onDismiss` callbacks. `HomeSearchOverlay` wraps dismissal and result clicks so the soft
 * keyboard is hidden before the caller's callback runs. Results are rendered per group, then per
 * item. Each item's snippet has its highlight ranges validated before they become text styles.
 */
package app.conversation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.log.Logger
import app.notify.model.SearchResultGroupUiModel
import app.notify.model.SearchResultUiModel
import app.notify.model.SearchSnippetUiModel
import app.notify.model.SearchUiState

/**
 * Fixed-height rounded input bar whose `TextField` fills the whole `Surface`. The field's
 * container and indicator colors are transparent, so only the `Surface` color and border show. The
 * `focusRequester` is attached here so the overlay can focus this bar on entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchInputRow(
    query: String,
    isLoading: Boolean,
    onQueryChange: (String) -> Unit,
    focusRequester: FocusRequester,
    contentHeight: Dp,
    modifier: Modifier = Modifier,
) {
    val cornerRadius = 16.dp
    val borderWidth = 1.dp
    // The surface is slightly translucent and the border uses the theme's primary color, so both
    // follow light and dark color schemes.
    val surfaceColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.98f)
    val borderColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f)
    val shape = RoundedCornerShape(cornerRadius)
    Surface(
        modifier = modifier
            .height(contentHeight)
            .fillMaxWidth()
            .focusRequester(focusRequester),
        shape = shape,
        color = surfaceColor,
        tonalElevation = 8.dp,
        shadowElevation = 18.dp,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        // Every indicator state is transparent, so no underline appears in any focus, disabled or
        // error state. The border from the enclosing `Surface` is the only outline.
        val inputColors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = MaterialTheme.colorScheme.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        )
        // The field fills the fixed `contentHeight` set on the `Surface`. `singleLine` keeps Enter
        // from growing the field beyond that height.
        TextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent, shape),
            textStyle = MaterialTheme.typography.bodyMedium,
            placeholder = {
                Text(
                    text = "输入关键词…",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                )
            },
            singleLine = true,
            leadingIcon = {
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            },
            trailingIcon = {
                SearchCrossfadeContent(
                    isSearching = isLoading,
                    searchQuery = query,
                    onSearchQueryChange = onQueryChange,
                )
            },
            colors = inputColors,
        )
    }
}

/**
 * Chooses exactly one view from the state: error, initial spinner, empty hint, or the grouped
 * list. `paddingValues` is a single `Dp` used only as the list's bottom content padding, so the
 * last group can scroll clear of what sits below.
 */
@Composable
fun SearchResultContent(
    state: SearchUiState,
    lazyListState: LazyListState,
    onResultClick: (SearchResultUiModel) -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: Dp,
) {
    val groupPadding = 12.dp
    // Branch order matters. An error wins even when groups are present, and a loading state only
    // shows the spinner when there is nothing to display yet.
    when {
        state.errorMessage != null -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = state.errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // When loading with existing groups, this branch is skipped and the previous results stay
        // visible in the list instead of flashing a spinner.
        state.isLoading && state.groups.isEmpty() -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        state.groups.isEmpty() -> {
            // A null or empty `emptyMessage` falls back to the built-in prompt text, so this
            // branch always shows some text.
            val hintText = state.emptyMessage
            if (!hintText.isNullOrEmpty()) {
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = hintText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "输入关键字即可搜索历史消息",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        else -> {
            // The list uses the caller's `LazyListState`, so the overlay can watch
            // `isScrollInProgress` on the same state to hide the keyboard.
            LazyColumn(
                modifier = modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = paddingValues),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(groupPadding),
            ) {
                // Groups are keyed by `appDisplayName`. `LazyColumn` requires unique keys, so two
                // groups with the same display name in one state would violate that precondition.
                items(state.groups, key = { group -> group.appDisplayName }) { group ->
                    SearchResultGroup(group, onResultClick)
                }
            }
        }
    }
}

/**
 * Renders a group header followed by every result in the group inside a plain `Column`. All items
 * in a group are composed at once, and only whole groups are lazily laid out by the parent list.
 */
@Composable
fun SearchResultGroup(
    group: SearchResultGroupUiModel,
    onResultClick: (SearchResultUiModel) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = group.appDisplayName,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items keep the order of `group.results`, with a 12.dp gap between items versus 8.dp
            // between the header and the items.
            group.results.forEach { result ->
                SearchResultItem(result, onResultClick)
            }
        }
    }
}

/**
 * One result card. Clicking anywhere on it, padding included, passes the same `item` back through
 * `onClick`.
 */
@Composable
fun SearchResultItem(
    item: SearchResultUiModel,
    onClick: (SearchResultUiModel) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order: the background is painted first, then `clickable` covers that full area, and
    // the padding applies inside both. As a result, the rounded background and the tap target
    // include the 16/12.dp padding. `indication = null` suppresses the ripple.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f),
                RoundedCornerShape(16.dp),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                onClick(item)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // `weight(1f)` lets the title take the remaining row width after the time text, so
            // long titles ellipsize instead of pushing the time off screen.
            Text(
                text = item.conversationTitle,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = item.timeText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Spacer(modifier = Modifier.size(6.dp))
        HighlightedSnippet(item.snippet)
    }
}

/**
 * Turns a snippet's text and inclusive highlight ranges into an `AnnotatedString` with bold
 * primary-colored spans. Invalid ranges are logged and skipped rather than passed to `addStyle`.
 */
@Composable
fun HighlightedSnippet(snippet: SearchSnippetUiModel) {
    val highlightColor = MaterialTheme.colorScheme.primary
    // The annotated string is rebuilt only when the snippet or the theme's primary color changes,
    // not on every recomposition.
    val annotatedText = remember(snippet, highlightColor) {
        val text = snippet.text
        val ranges = snippet.highlightRanges
        // Empty text short-circuits, so any ranges supplied with it are ignored without logging.
        if (text.isEmpty()) {
            AnnotatedString("")
        } else {
            val sanitizedRanges = if (ranges.isNotEmpty()) {
                val textLength = text.length
                // Ranges are inclusive `IntRange`s, so both ends must be valid character indices.
                // For text "hello", `maxIndex` is 4.
                val maxIndex = text.lastIndex
                buildList {
                    ranges.forEachIndexed { index, range ->
                        val start = range.first
                        val end = range.last
                        when {
                            // Example with "hello": 1..3 passes both checks. 3..5 is dropped here
                            // because its end exceeds 4, and any negative bound is dropped here
                            // too.
                            start < 0 || end < 0 || start > maxIndex || end > maxIndex -> {
                                Logger.log(
                                    4,
                                    "高亮区间无效，已丢弃 source=HomeSearchSnippet index=$index reason=索引越界 range=$range textLength=$textLength"
                                )
                            }
                            // A reversed range such as `IntRange(3, 1)` has in-bounds ends but
                            // `last < first`, so it is rejected here instead of being passed on.
                            end < start -> {
                                Logger.log(
                                    4,
                                    "高亮区间无效，已丢弃 source=HomeSearchSnippet index=$index reason=区间顺序异常 range=$range textLength=$textLength"
                                )
                            }
                            else -> add(IntRange(start, end))
                        }
                    }
                    // Logs a summary in addition to the per-range messages when every supplied
                    // range was rejected, recording the text length and the original range count.
                    if (isEmpty() && ranges.isNotEmpty()) {
                        Logger.log(
                            4,
                            "高亮区间全部被丢弃 source=HomeSearchSnippet length=${text.length} original=${ranges.size}"
                        )
                    }
                }
            } else {
                emptyList()
            }
            // With no surviving ranges, the plain text is shown without any span styles.
            if (sanitizedRanges.isEmpty()) {
                AnnotatedString(snippet.text)
            } else {
                buildAnnotatedString {
                    append(snippet.text)
                    // Ranges may overlap, and each one adds its own span. The inclusive
                    // `range.last` becomes an exclusive end by adding 1, so 1..3 on "hello" styles
                    // "ell" as `addStyle(…, 1, 4)`.
                    sanitizedRanges.forEach { range ->
                        addStyle(
                            SpanStyle(
                                color = highlightColor,
                                fontWeight = FontWeight.SemiBold,
                            ),
                            range.first,
                            range.last + 1,
                        )
                    }
                }
            }
        }
    }
    // At most two lines are shown, so highlighted terms past the second line are cut off by the
    // ellipsis.
    Text(
        text = annotatedText,
        style = MaterialTheme.typography.bodyMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HomeSearchOverlay(
    state: SearchUiState,
    onDismiss: () -> Unit,
    onQueryChange: (String) -> Unit,
    onResultClick: (SearchResultUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early removes the whole overlay from composition when hidden. Its remembered focus
    // requester and list state are discarded, and the back handler and entry effect apply again on
    // the next show.
    if (!state.isVisible) return

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // 拦截返回键，关闭搜索
    BackHandler(enabled = true, onBack = onDismiss)

    val listState = rememberLazyListState()

    // 进入搜索时聚焦并弹出键盘
    LaunchedEffect(Unit) {
        // Runs once each time the overlay enters composition, after the input row has attached
        // `focusRequester`. Calling `requestFocus` on a requester that is not attached to any node
        // throws.
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // 先隐藏键盘，再关闭搜索或处理结果点击
    val dismissSearch: () -> Unit = {
        keyboardController?.hide()
        onDismiss()
    }
    // Result clicks also hide the keyboard first, then forward the clicked result unchanged.
    val resultClick: (SearchResultUiModel) -> Unit = { result ->
        keyboardController?.hide()
        onResultClick(result)
    }

    val isScrolling = listState.isScrollInProgress
    // The effect is keyed on the scroll flag, so it restarts on each start or stop of scrolling.
    // It re-reads the live value and hides the keyboard only when a scroll is in progress.
    LaunchedEffect(isScrolling) {
        if (listState.isScrollInProgress) {
            // 用户开始滚动结果时立即收起键盘
            keyboardController?.hide()
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // The full-screen scrim is the lowest layer. A tap on it dismisses through
        // `dismissSearch`, so the keyboard is hidden as well.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.92f))
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { dismissSearch() })
                },
        )
        // `imePadding` shrinks the column by the keyboard height, so the input row stays above the
        // keyboard. The weighted results area absorbs the reduced space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .padding(horizontal = 20.dp)
                .padding(top = 64.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // 结果区在上，输入框贴底
            SearchResultContent(
                state = state,
                lazyListState = listState,
                onResultClick = resultClick,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                paddingValues = 12.dp,
            )

            // Gap between the results and the input row. Together with the results area's
            // `weight(1f)`, this keeps the 52.dp input row at the bottom of the column.
            Spacer(modifier = Modifier.height(12.dp))

            SearchInputRow(
                query = state.query,
                isLoading = state.isLoading,
                onQueryChange = onQueryChange,
                focusRequester = focusRequester,
                contentHeight = 52.dp,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Declared last in the `Box`, so the close button is drawn above both the scrim and the
        // column. It uses the same keyboard-hiding dismissal as a scrim tap.
        IconButton(
            onClick = dismissSearch,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 16.dp,
                    end = 20.dp
                ),
        ) {
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = "关闭搜索",
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}

@Composable
fun HomeSearchFloatingEntry(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rounded floating surface that opens search via `onClick` without a ripple. Its inner content
    // is provided by `HomeSearchLambdas.searchBarLambda`.
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { onClick() },
        shape = RoundedCornerShape(28.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.92f),
        tonalElevation = 12.dp,
        shadowElevation = 24.dp,
        content = HomeSearchLambdas.searchBarLambda,
    )
}
