/*
 * Builds the "my profile" screen in Jetpack Compose. It is a scrolling list holding a title, a
 * profile header card, a VIP status card, a theme switch, action rows and a logout section, all
 * read from one ProfileUiState and colored from the MaterialTheme color scheme passed down.
 * MyProfileScreen owns the only local state, which is the pending confirmation dialog; the other
 * composables report clicks through callbacks. Logout and account deletion take two steps: the
 * section's buttons only set the dialog state, and the caller's callback runs only when the dialog
 * is confirmed. Light and dark looks are chosen from the isDark flag for cards and from background
 * luminance for row surfaces.
 */
package app.profile

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talmevo.antiwithdraw.R
import app.model.ProfileUiState
import app.theme.VipButtonBackground
import app.theme.VipButtonText
import app.theme.VipHighlightText
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Full-width pill button. Clip comes before background and clickable, so both the fill and the
 * ripple follow the 18dp rounded shape. Padding comes last, so the 12dp vertical padding is part
 * of the touch area.
 */
@Composable
internal fun LogoutActionButton(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The only state held here is dialogAction. Theme, login and navigation are left to the caller.
 * onLogoutClick and onLogoffClick are never bound to buttons directly; each runs only after the
 * user confirms the matching dialog.
 */
@Composable
fun MyProfileScreen(
    state: ProfileUiState,
    isDark: Boolean,
    onThemeToggle: (Boolean) -> Unit,
    onRequestLogin: () -> Unit,
    onRequestVipCenter: () -> Unit,
    onOpenUserNotice: () -> Unit,
    onOpenUserGuide: () -> Unit,
    onOpenTaskCenter: () -> Unit,
    onOpenFreeVip: () -> Unit,
    onAboutUs: () -> Unit,
    onLogoutClick: () -> Unit,
    onLogoffClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One nullable state means at most one confirmation dialog shows at a time: SignOut for the
    // logout confirmation and Logoff for the account-deletion one, as mapped below.
    var dialogAction by remember { mutableStateOf<LogoutAction?>(null) }
    val colorScheme = MaterialTheme.colorScheme
    // Remembered with colorScheme and isDark as keys, so the brush is rebuilt only when one of
    // them changes. Dark mode runs the gradient from surfaceVariant down to background, and light
    // mode from surface down to background.
    val backgroundGradient = remember(colorScheme, isDark) {
        Brush.verticalGradient(
            colors = listOf(
                if (isDark) colorScheme.surfaceVariant else colorScheme.surface,
                colorScheme.background
            )
        )
    }

    Surface(
        modifier = modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundGradient)
        ) {
            // Each section is its own item, so spacedBy puts 16dp between neighbours. The 8dp
            // spacer items add to that, so the gap above and below the VIP card is 16 + 8 + 16 =
            // 40dp.
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 顶部标题区
                item { ProfileTitleBar(colorScheme) }

                // 资料卡片区
                item {
                    ProfileHeaderCard(
                        uiState = state,
                        colorScheme = colorScheme,
                        isDark = isDark,
                        onClick = onRequestLogin
                    )
                }

                item {
                    Spacer(Modifier.height(8.dp))
                }
                // VIP入口卡片
                item {
                    VipStatusCard(
                        uiState = state,
                        colorScheme = colorScheme,
                        isDark = isDark,
                        onClick = onRequestVipCenter
                    )
                }
                item {
                    Spacer(Modifier.height(8.dp))
                }

                item {
                    ThemeToggleRow(
                        colorScheme = colorScheme,
                        checked = isDark,
                        onCheckedChange = onThemeToggle
                    )
                }
                item {
                    ProfileActionRow(
                        colorScheme = colorScheme,
                        label = "用户须知",
                        onClick = onOpenUserNotice
                    )
                }
                item {
                    ProfileActionRow(
                        colorScheme = colorScheme,
                        label = "使用指南",
                        onClick = onOpenUserGuide
                    )
                }
                item {
                    // Even when the task center is hidden and free VIP is off, the about row is
                    // still added. The list therefore always has at least one entry, and
                    // ProfileActionGroup's empty-list early return is never reached from here.
                    ProfileActionGroup(
                        colorScheme = colorScheme,
                        // The task center and free VIP rows follow the state's flags; the about row
                        // carries the update badge.
                        items = buildList {
                            if (!state.taskCenterHidden) add(ProfileItem("任务中心", showBadge = false, onClick = onOpenTaskCenter))
                            if (state.freeVipEnabled) add(ProfileItem("免费领取会员", showBadge = false, onClick = onOpenFreeVip))
                            add(ProfileItem("关于我们", showBadge = state.highlightEntry, onClick = onAboutUs))
                        }
                    )
                }
                item {
                    // These lambdas only open the matching confirmation. The real logout and
                    // account-deletion callbacks are called from the dialog below.
                    LogoutSection(
                        colorScheme = colorScheme,
                        onLogoutClick = { dialogAction = LogoutAction.SignOut },
                        onLogoffClick = { dialogAction = LogoutAction.Logoff }
                    )
                }
            }
        }
    }

    // Composed outside the Surface, and only while dialogAction is non-null. The when over the
    // captured action picks the title, message and confirm label, which are destructured from a
    // Triple.
    dialogAction?.let { action ->
        val (title, message, confirmLabel) = when (action) {
            LogoutAction.SignOut ->
                Triple(
                    "退出登录",
                    "退出后将清空本地登录信息与会员状态，是否继续？",
                    "退出"
                )

            LogoutAction.Logoff ->
                Triple(
                    "注销账号",
                    "注销后将清空本地登录信息、会员状态以及本地消息记录，并立即退出应用，是否继续？",
                    "注销"
                )
        }
        // Every way out clears dialogAction: back press or an outside tap through
        // onDismissRequest, the cancel button, and confirm. Confirm clears the state first and
        // then calls the callback that matches the action captured when the dialog opened.
        AlertDialog(
            onDismissRequest = { dialogAction = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        dialogAction = null
                        when (action) {
                            LogoutAction.SignOut -> onLogoutClick()
                            LogoutAction.Logoff -> onLogoffClick()
                        }
                    }
                ) { Text(confirmLabel) }
            },
            dismissButton = {
                TextButton(onClick = { dialogAction = null }) { Text("取消") }
            },
            title = { Text(title) },
            text = { Text(message) }
        )
    }
}

/**
 * Shows a 52dp circular avatar. The local placeholder differs for logged-in and guest users.
 */
@Composable
fun ProfileAvatar(
    avatarUrl: String,
    isLoggedIn: Boolean
) {
    val placeholder = painterResource(
        if (isLoggedIn) R.drawable.default_avatar else R.drawable.default_avatar_guest
    )
    // A blank URL, meaning empty or only whitespace, skips network loading and shows the local
    // placeholder with a content description. Any other URL goes to Coil.
    if (avatarUrl.isBlank()) {
        Image(
            painter = placeholder,
            contentDescription = if (isLoggedIn) "登录用户默认头像" else "未登录默认头像",
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
        )
        return
    }

    // Coil uses the same placeholder painter while loading (placeholder), when the load fails
    // (error) and when the model is null (fallback), so the circle is never left empty.
    AsyncImage(
        model = avatarUrl,
        contentDescription = null,
        modifier = Modifier
            .size(52.dp)
            .clip(CircleShape),
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder
    )
}

/**
 * Summary card with the avatar, a name line, a membership line and a refresh spinner. The whole
 * card calls onClick whether or not the user is logged in.
 */
@Composable
fun ProfileHeaderCard(
    uiState: ProfileUiState,
    colorScheme: ColorScheme,
    isDark: Boolean,
    onClick: () -> Unit
) {
    val user = uiState.user
    val isLoggedIn = user.isLoggedIn
    val member = uiState.member
    // level 2 means an active membership
    val isVip = member.level == 2 && !member.isExpired
    val hasMembership = member.hasPurchased
    // For example, a logged-in user with a blank nickname gets "未设置昵称". A logged-out user gets
    // "未登录" whatever the nickname holds.
    val displayName = when {
        isLoggedIn && user.nickname.isNotBlank() -> uiState.user.nickname
        isLoggedIn -> "未设置昵称"
        else -> "未登录"
    }
    // A logged-out user always sees the purchase prompt, whatever the member data says. For
    // logged-in users the branches are checked in order below, and the first match wins.
    val expireText = if (!isLoggedIn) {
        "购买会员享受全部权益"
    } else {
        val expireAt = member.expireAt
        when {
            isVip && expireAt != null -> {
                // Non-ASCII characters in a SimpleDateFormat pattern are not pattern letters, so
                // the 到期 suffix is printed as written after the formatted date.
                val formatter = SimpleDateFormat("yyyy-MM-dd 到期", Locale.CHINA)
                formatter.format(expireAt)
            }

            // Reached for a purchased but expired membership. The text is the date plus 已过期, or
            // the fixed 会员已过期 text when expireAt is null. An active VIP with a null expireAt fails
            // both tests and gets the free-member text.
            hasMembership && member.isExpired -> {
                member.expireAt?.let {
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(it) + "已过期"
                } ?: "会员已过期"
            }

            else -> "当前为免费会员"
        }
    }

    // Dark-mode cards are drawn flat. Light-mode cards get a 2dp shadow.
    val elevation = if (isDark) 0.dp else 2.dp
    // Eases between 0 and 1 each time isRefreshing changes. The spinner stays in the layout at
    // alpha 0, so the row keeps the same width when refreshing starts or stops.
    val refreshIndicatorAlpha by animateFloatAsState(
        targetValue = if (uiState.isRefreshing) 1f else 0f,
        label = "profile_refresh_indicator"
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProfileAvatar(
                avatarUrl = uiState.user.avatarUrl,
                isLoggedIn = isLoggedIn
            )
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = displayName,
                    color = colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = expireText,
                    color = colorScheme.onSurface,
                )
            }
            // Always composed and spinning. Only its alpha changes, driven by
            // refreshIndicatorAlpha.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(20.dp)
                    .alpha(refreshIndicatorAlpha),
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Screen heading. The trailing 16dp spacer adds to the list's own 16dp item spacing, so the gap
 * below the title is 32dp.
 */
@Composable
fun ProfileTitleBar(colorScheme: ColorScheme) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "我的",
            color = colorScheme.onBackground,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * 60dp banner drawn over a cropped background image and clipped to 14dp corners. It uses the same
 * isVip test as ProfileHeaderCard, so the two must change together. Unlike the header card, only
 * the pill button on the right is clickable.
 */
@Composable
fun VipStatusCard(
    uiState: ProfileUiState,
    colorScheme: ColorScheme,
    isDark: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val member = uiState.member
    val isVip = member.level == 2 && !member.isExpired
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(RoundedCornerShape(14.dp))
    ) {
        // matchParentSize sizes the image to the Box after the Box is measured, so the image does
        // not affect the banner's 60dp height.
        Image(
            painter = painterResource(R.drawable.ic_vip_bg_2),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    if (isVip) R.drawable.ic_vip_auth else R.drawable.ic_vip_none
                ),
                contentDescription = if (isVip) "VIP图标" else "非VIP图标",
                modifier = Modifier.size(50.dp)
            )

            Spacer(Modifier.width(6.dp))

            // weight(1f) lets the message take all the width left over between the icon and the
            // button. It wraps inside that space and pushes the button to the row's end.
            Text(
                text = if (isVip) "尊敬的vip,您已解锁全部能力" else "您还不是vip,未解锁全部能力",
                modifier = Modifier.weight(1f),
                color = if (isVip) {
                    VipHighlightText
                } else {
                    Color.White
                },
                style = MaterialTheme.typography.labelMedium
            )

            Spacer(Modifier.width(12.dp))

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dp))
                    .background(VipButtonBackground)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (isVip) "查看权益" else "立即开通",
                    color = VipButtonText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * The switch holds no state of its own. checked comes from the caller's isDark, so the thumb moves
 * only after onThemeToggle leads the caller to pass a new value.
 */
@Composable
fun ThemeToggleRow(
    colorScheme: ColorScheme,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    ProfileRowContainer(colorScheme = colorScheme) {
        Text(
            text = "深色主题",
            style = MaterialTheme.typography.bodyLarge,
            color = colorScheme.onSurface,
            modifier = Modifier.weight(1f)
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = androidx.compose.material3.SwitchDefaults.colors(
                checkedThumbColor = colorScheme.background,
                checkedTrackColor = colorScheme.primary,
                uncheckedThumbColor = colorScheme.onSurface,
                uncheckedTrackColor = colorScheme.surfaceVariant
            )
        )
    }
}

/**
 * The clickable modifier is handed to ProfileRowContainer, which adds it after fillMaxWidth, so
 * the whole row is the touch target. The label has no weight, so the badge dot sits 8dp after the
 * text rather than at the row's end.
 */
@Composable
fun ProfileActionRow(
    colorScheme: ColorScheme,
    label: String,
    showBadge: Boolean = false,
    onClick: () -> Unit
) {
    ProfileRowContainer(
        colorScheme = colorScheme,
        modifier = Modifier.clickable(onClick = onClick)
    ) {
        Text(
            text = label,
            color = colorScheme.onSurface
        )
        Spacer(Modifier.width(8.dp))
        // The badge is an 8dp dot in the scheme's error color. It shows only when showBadge is
        // true, and the screen above never sets showBadge, so there the default false applies.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(colorScheme.error)
            )
        }
    }
}

/**
 * Draws several rows inside one rounded surface. Each row is 52dp tall, can be clicked on its own,
 * and calls its item's onClick. An empty list returns before anything is composed.
 */
@Composable
fun ProfileActionGroup(
    colorScheme: ColorScheme,
    items: List<ProfileItem>,
    modifier: Modifier = Modifier
) {
    if (items.isEmpty()) return

    // Light backgrounds get a small shadow
    val shadowElevation = if (colorScheme.background.luminance() > 0.5f) 2.dp else 0.dp

    // then(modifier) comes after fillMaxWidth, so a caller's modifier adds to the full-width
    // layout rather than replacing it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        shape = RoundedCornerShape(14.dp),
        color = colorScheme.surface,
        shadowElevation = shadowElevation
    ) {
        Column {
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clickable(onClick = item.onClick)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) on the label pushes the optional badge to the far right edge of
                    // the row.
                    Text(
                        text = item.label,
                        color = colorScheme.onSurface,
                        modifier = Modifier.weight(1f)
                    )
                    if (item.showBadge) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(colorScheme.error)
                        )
                    }
                }
            }
        }
    }
}


/**
 * Shared container for single rows. It has the same shape, surface color, luminance-based shadow
 * and 52dp height as ProfileActionGroup's rows. The content lambda runs in RowScope, so callers
 * can use weight on their children.
 */
@Composable
fun ProfileRowContainer(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    val isLightTheme = colorScheme.background.luminance() > 0.5f
    val shadowElevation = if (isLightTheme) 2.dp else 0.dp

    // The caller's modifier, for example ProfileActionRow's clickable, is applied to the Surface,
    // so clicks cover the whole card.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        shape = RoundedCornerShape(14.dp),
        color = colorScheme.surface,
        shadowElevation = shadowElevation
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            content = content
        )
    }
}

/**
 * Logout appears as a filled full-width button, and account deletion as a text button in the error
 * color. Both pass the click straight to their callbacks; in MyProfileScreen those callbacks only
 * open the confirmation dialog.
 */
@Composable
fun LogoutSection(
    colorScheme: ColorScheme,
    onLogoutClick: () -> Unit,
    onLogoffClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        LogoutActionButton(
            text = "退出登录",
            textColor = colorScheme.onSurface,
            backgroundColor = colorScheme.surfaceVariant,
            onClick = onLogoutClick
        )
        TextButton(
            onClick = onLogoffClick,
            colors = androidx.compose.material3.ButtonDefaults.textButtonColors(
                contentColor = colorScheme.error
            )
        ) {
            Text("注销账号")
        }
    }
}
