/*
 * Renders a message history screen in Jetpack Compose from a MessageUiState and a stream of
 * one-shot MessageUiEvent values. MessageScreen owns the scroll position, the selected entry and
 * the tap-tracking state. Its effects scroll the list in response to events and to finished loads,
 * clear highlights after a delay, and open a delete dialog when an entry is selected. The chunk
 * list flows through MessageChunkList into ChunkItem, which draws each chunk as a timestamped
 * card. MessageEntry turns URLs in a message's text into tappable links, using UrlRegex to find
 * them and splitTrailingPunctuation to keep trailing characters out of each link.
 */
package com.talmevo.antiwithdraw.ui.message

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppCardDefaults
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Defines which characters may end a link. splitTrailingPunctuation trims any trailing character
 * that is not in this set and is not printable ASCII.
 */
private val UrlSafeChars: Set<Char> = LinkCharacters.urlSafe

/**
 * The match is greedy over every listed character, so punctuation directly after a URL, such as
 * ')' or '.', is swallowed here and trimmed off later.
 */
private val UrlRegex: Regex =
    Regex("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+")

@Composable
internal fun MessageScreen(
    state: MessageUiState,
    events: Flow<MessageUiEvent>,
    onBack: () -> Unit,
    onNavigateSpecial: () -> Unit,
    onHighlightConsumed: () -> Unit,
    onDeleteMessage: (Long) -> Unit,
    onOpenUrl: (String) -> Unit,
    onHideBanner: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Walks the ContextWrapper chain until it reaches an Activity or a context that is not a
    // wrapper. If no Activity is found, activity is null and the banner section is never shown.
    val context = LocalContext.current
    var ctx: Context = context
    while (ctx is ContextWrapper && ctx !is Activity) {
        ctx = ctx.baseContext
    }
    val activity = ctx as? Activity
    val listState = rememberLazyListState()
    // Marks that the list has already jumped to the newest chunk for the current load. The load
    // effects below clear and set it.
    val showAd = remember { mutableStateOf(false) }
    val selectedEntry = remember { mutableStateOf<MessageEntryUi?>(null) }
    // The remembered lambdas below read these holders when they run, so they call the latest
    // callbacks without being rebuilt.
    val currentOnDelete = rememberUpdatedState(onDeleteMessage)
    val currentOpenUrl = rememberUpdatedState(onOpenUrl)
    val currentHideBanner = rememberUpdatedState(onHideBanner)
    val scope = rememberCoroutineScope()
    // Saved with rememberSaveable, so it survives configuration changes, unlike the other tap
    // state here.
    val isLatestVisible = rememberSaveable { mutableStateOf(true) }
    // These remembered holders keep tap timing and a pending coroutine job across recompositions.
    // The jump action is rebuilt on each composition but shares this state.
    val lastTapTime = remember { mutableStateOf(0L) }
    val pendingJob = remember { mutableStateOf<Job?>(null) }
    // collectLatest cancels a scroll animation that is still running when a newer event arrives.
    // The effect restarts if a different events flow is passed in.
    LaunchedEffect(events) {
        events.collectLatest { event ->
            when (event) {
                is MessageUiEvent.NavigateToSpecial -> {
                    // Clamps negative indices, so a chunkIndex of -1 scrolls to the first item.
                    listState.animateScrollToItem(maxOf(0, event.target.chunkIndex))
                }
                is MessageUiEvent.NavigateToMessage -> {
                    listState.animateScrollToItem(maxOf(0, event.chunkIndex))
                }
                is MessageUiEvent.ShowToast -> {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    // Keyed on the set itself: if a new non-empty set arrives within 1500 ms, the old timer is
    // cancelled and the full delay starts again.
    LaunchedEffect(state.highlightedMessageIds) {
        if (state.highlightedMessageIds.isNotEmpty()) {
            delay(1500)
            onHighlightConsumed()
        }
    }
    // Runs when loading starts. Resetting the flag lets the next finished load jump to the bottom
    // again.
    LaunchedEffect(state.isLoading) {
        if (state.isLoading) {
            showAd.value = false
        }
    }
    // Reruns when the chunk count changes, but the flag limits it to one instant jump to the last
    // chunk per load. Later size changes leave the scroll position alone.
    LaunchedEffect(state.chunks.size, state.isLoading) {
        if (!state.isLoading && state.chunks.isNotEmpty() && !showAd.value) {
            listState.scrollToItem(state.chunks.lastIndex)
            showAd.value = true
        }
    }
    // Gives 0 with no targets, otherwise nextSpecialIndex + 1, or the target count when there is
    // no next index. For example, with 3 targets, an index of 0 gives 1 and null gives 3.
    val pinnedIndex = if (state.specialTargets.isEmpty()) {
        0
    } else {
        (state.nextSpecialIndex ?: (state.specialTargets.size - 1)) + 1
    }
    val onDoubleTapReset: () -> Unit = DoubleTapJumpAction(
        state,
        scope,
        context,
        lastTapTime,
        pendingJob,
        isLatestVisible,
        listState,
        onNavigateSpecial
    )
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { MessageTopBar(state.title, onBack) },
        floatingActionButton = {
            if (state.specialTargets.isNotEmpty()) {
                // The button exists only while there are special targets, so the jump action is
                // never reachable with an empty list.
                FloatingActionButton(
                    onClick = onDoubleTapReset,
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.primary,
                    content = {
                        PinnedIndexBadge(pinnedIndex)()
                    }
                )
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Both the ad click and the close button hide the banner. Each receives the callback's
            // value at the time of composition.
            if (activity != null && state.isBannerVisible) {
                MessageBannerAdSection(
                    activity = activity,
                    showAd = !state.isLoading && state.chunks.isNotEmpty(),
                    onAdClick = currentHideBanner.value,
                    onClose = currentHideBanner.value
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The branches are checked in order: loading hides any error, and the list is
                // shown only when there is no error.
                when {
                    state.isLoading -> {
                        LoadingView(PaddingValues(0.dp))
                    }
                    state.error != null -> {
                        ErrorView(
                            message = state.error!!,
                            padding = PaddingValues(0.dp)
                        )
                    }
                    else -> {
                        // The State holders used as keys are stable objects, so each handler is
                        // built once.
                        val onUrlClick: (String) -> Unit = remember(currentOpenUrl) {
                            UrlClickHandler(currentOpenUrl)
                        }
                        val onEntryClick: (MessageEntryUi) -> Unit = remember(selectedEntry) {
                            EntryStateSetter(selectedEntry)
                        }
                        MessageChunkList(
                            chunks = state.chunks,
                            padding = PaddingValues(0.dp),
                            listState = listState,
                            highlightedIds = state.highlightedMessageIds,
                            onUrlClick = onUrlClick,
                            onEntryClick = onEntryClick
                        )
                    }
                }
            }
        }
    }
    // The dialog is open while an entry is selected. The entry is set through onEntryClick, and
    // dismissing or cancelling clears the selection.
    selectedEntry.value?.let { entry ->
        AlertDialog(
            onDismissRequest = { selectedEntry.value = null },
            title = ClickCallbacks.dialogTitle,
            text = ClickCallbacks.dialogText,
            confirmButton = {
                TextButton(
                    onClick = remember(currentOnDelete, entry, selectedEntry) {
                        DismissEntryAction(selectedEntry, currentOnDelete, entry)
                    },
                    content = ClickCallbacks.confirmButtonContent
                )
            },
            dismissButton = {
                TextButton(
                    onClick = remember(selectedEntry) { ClearSelectionAction(selectedEntry) },
                    content = ClickCallbacks.dismissButtonContent
                )
            }
        )
    }
}

@Composable
internal fun MessageTopBar(
    title: String,
    onBackClick: () -> Unit,
) {
    // Fixed to 64 dp tall and flat, with no shadow.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
        shadowElevation = 0.dp
    ) {
        TopBarContent(0, title, onBackClick)()
    }
}

@Composable
private fun MessageBannerAdSection(
    activity: Activity,
    showAd: Boolean,
    onAdClick: () -> Unit,
    onClose: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shadowElevation = 2.dp,
    ) {
        // Passes the readiness flag through, so the wrapper receives whether loading has finished
        // with chunks before it shows an ad.
        MessageBannerAdWrapper(
            activity = activity,
            showAd = showAd,
            onAdClick = onAdClick,
            onClose = onClose
        )
    }
}

@Composable
internal fun MessageChunkList(
    chunks: List<MessageChunkUi>,
    padding: PaddingValues,
    listState: LazyListState,
    highlightedIds: Set<Long>,
    onUrlClick: (String) -> Unit,
    onEntryClick: (MessageEntryUi) -> Unit,
) {
    // An empty list shows a centered placeholder instead of a LazyColumn, so there are no items to
    // scroll to in this case.
    if (chunks.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "暂无通知消息",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Items have no explicit key, so scroll targets such as chunkIndex and lastIndex
            // address list positions.
            items(chunks) { chunk: MessageChunkUi ->
                ChunkItem(chunk, highlightedIds, onUrlClick, onEntryClick)
            }
        }
    }
}

@Composable
internal fun ChunkItem(
    chunk: MessageChunkUi,
    highlightedIds: Set<Long>,
    onUrlClick: (String) -> Unit,
    onEntryClick: (MessageEntryUi) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shape, colours, elevations and border for the card all come from this single style.
        val style = AppCardDefaults.primary()
        // The chunk's timestamp sits centered above its card.
        Text(
            text = chunk.displayTime,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            textAlign = TextAlign.Center
        )
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = style.shape,
            color = style.containerColor,
            tonalElevation = style.tonalElevation,
            shadowElevation = style.shadowElevation,
            border = style.createBorderStroke(),
            content = {
                MessageChunkContent(
                    chunk = chunk,
                    highlightedIds = highlightedIds,
                    onUrlClick = onUrlClick,
                    onEntryClick = onEntryClick,
                    changedFlags = 0
                )()
            }
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageEntry(
    entry: MessageEntryUi,
    highlighted: Boolean,
    onUrlClick: (String) -> Unit,
    onItemClick: (MessageEntryUi) -> Unit,
) {
    // Highlighted entries get a 12% alpha tint of the primary colour. Others stay transparent.
    val background = if (highlighted) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }
    // Long-press opens the dialog. The empty onClick together with indication = null means a plain
    // tap does nothing and shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val linkColor = MaterialTheme.colorScheme.primary
    // Styling depends on the ordinal of the entry type: 0 is normal, 1 uses the error colour, and
    // 2 is smaller, italic and faded. Reordering that enum changes which style applies.
    val baseStyle: TextStyle = when (entry.type.ordinal) {
        0 -> {
            MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp)
        }
        1 -> {
            MaterialTheme.typography.bodyMedium.copy(
                fontSize = 15.sp,
                color = MaterialTheme.colorScheme.error
            )
        }
        2 -> {
            MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }
    val content = entry.content
    // Cached per content and link colour. It returns the styled text plus a flag saying whether
    // any link was found.
    val annotatedResult = remember(content, linkColor) {
        val matches = UrlRegex.findAll(content).toList()
        if (matches.isEmpty()) {
            Pair(AnnotatedString(content), false)
        } else {
            val builder = AnnotatedString.Builder()
            // cursor marks how much of content has been copied. Text between matches is appended
            // unchanged.
            var cursor = 0
            for (match in matches) {
                val start = match.range.first
                val endInclusive = match.range.last
                if (start > cursor) {
                    builder.append(content.substring(cursor, start))
                }
                val raw = match.value
                val (urlPart, trailingPart) = splitTrailingPunctuation(raw)
                // The style and the "URL" annotation cover only the link part, so tapping trailing
                // punctuation opens nothing.
                val linkStart = builder.length
                builder.append(urlPart)
                val linkEnd = builder.length
                builder.addStyle(
                    SpanStyle(
                        color = linkColor,
                        textDecoration = TextDecoration.Underline
                    ),
                    start = linkStart,
                    end = linkEnd
                )
                builder.addStringAnnotation(
                    tag = "URL",
                    annotation = urlPart,
                    start = linkStart,
                    end = linkEnd
                )
                if (trailingPart.isNotEmpty()) {
                    builder.append(trailingPart)
                }
                // Advances past the whole match, because its trailing part has already been
                // appended. In the example above this gives 19, and " ok" is then copied as the
                // tail.
                cursor = endInclusive + 1
            }
            if (cursor < content.length) {
                builder.append(content.substring(cursor))
            }
            Pair(builder.toAnnotatedString(), true)
        }
    }
    val annotatedString = annotatedResult.first
    val hasUrl = annotatedResult.second
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(background)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { onItemClick(entry) },
                onClick = {}
            )
            .padding(horizontal = 8.dp, vertical = 6.dp)
    ) {
        val senderLabel = entry.senderLabel
        if (!senderLabel.isNullOrBlank()) {
            Text(
                text = senderLabel,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // The clickable path is used only when a link exists. Otherwise plain text shows the same
        // characters, since the builder copies content exactly.
        if (hasUrl) {
            ClickableText(
                text = annotatedString,
                style = baseStyle,
                onClick = remember(annotatedString, onUrlClick) {
                    // The listener receives the annotated string that carries the "URL"
                    // annotations, together with the click callback.
                    UrlClickListener(annotatedString, onUrlClick)
                }
            )
        } else {
            Text(
                text = entry.content,
                style = baseStyle
            )
        }
    }
}

/**
 * Shows a spinner and a loading label near the top of the screen rather than centered.
 */
@Composable
private fun LoadingView(padding: PaddingValues) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(modifier = Modifier.padding(top = 32.dp))
        Text(
            text = "正在加载消息...",
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}

@Composable
internal fun ErrorView(
    message: String,
    padding: PaddingValues,
) {
    // The caller's padding is applied first, and then the fixed 16/24 dp inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = "加载失败",
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

// Splits a matched URL into the link part and any trailing characters that are not URL characters.
private fun splitTrailingPunctuation(value: String): Pair<String, String> {
    // Walks backward from the end. It stops at the first character that is printable ASCII ('!' to
    // '~') and also in UrlSafeChars, so spaces and non-ASCII characters are always trimmed.
    var end = value.length
    while (end > 0) {
        val ch = value[end - 1]
        if (ch in '!'..'~' && ch in UrlSafeChars) {
            break
        }
        end--
    }
    // If every character would be trimmed, the whole value is kept as the link with an empty tail,
    // so a link is never empty.
    return if (end <= 0) {
        Pair(value, "")
    } else {
        Pair(value.substring(0, end), value.substring(end))
    }
}
