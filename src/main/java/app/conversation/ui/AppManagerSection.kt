/*
 * Draws a notification management panel: a header bar with a title and a permission entry button,
 * and below it a horizontally scrolling row that starts with an add button and then shows one chip
 * per tracked app. AppManagerSection only lays things out and passes clicks to its three
 * callbacks, so the caller owns the app list and the selection state carried in each
 * TrackedAppUiModel. Each AppChip works out its label, icon, colors and withdraw badge from its
 * model on every recomposition. It also animates between the selected and unselected looks.
 */
package app.conversation.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.notify.model.TrackedAppUiModel
import app.timeformat.CodePointAppender
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The section holds no state of its own. Each click is sent straight to the callbacks, and app
 * selection is reported by package name, so the caller must change isSelected in the list it
 * passes back in.
 */
@Composable
fun AppManagerSection(
    apps: List<TrackedAppUiModel>,
    onAddClick: () -> Unit,
    onAppSelected: (String) -> Unit,
    onOpenPermissionCenter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the bottom corners are rounded, so the top edge of the surface stays square.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        tonalElevation = 2.dp
    ) {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
            // The header row has a fixed height of 64dp, and SpaceBetween puts the title on the
            // left and the permission button on the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "通知管理",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
                )
                PermissionEntryButton(onOpenPermissionCenter = onOpenPermissionCenter)
            }
            Spacer(modifier = Modifier.height(12.dp))
            LazyRow(
                contentPadding = PaddingValues(horizontal = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The add button is a fixed first item with no key, so it stays at the start of
                // the row, and an empty apps list shows only this button.
                item {
                    AppAddButton(onClick = onAddClick)
                }
                // Lazy list keys must be unique, so two models with the same packageName would
                // make Compose throw. The keys also let chip state and animations follow an app
                // when the list is reordered.
                items(apps, key = { it.packageName }) { app ->
                    AppChip(app = app, onClick = { onAppSelected(app.packageName) })
                }
            }
        }
    }
}

/**
 * The 54dp circle matches the unselected chip size, so the add button lines up with the chips next
 * to it.
 */
@Composable
internal fun AppAddButton(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "添加应用",
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "添加",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * The chip's icon circle, badge, name and selection bar all come from the app model. The three
 * animate*AsState calls smooth the changes in background color, border color and size when
 * isSelected flips.
 */
@Composable
internal fun AppChip(app: TrackedAppUiModel, onClick: () -> Unit) {
    val context = LocalContext.current
    // A non-blank badgeText is used as it is. Otherwise the trimmed displayName goes through
    // CodePointAppender, and a blank name falls back to "--". For example, badgeText "" and
    // displayName "  Mail " build the label from the code points of "Mail".
    val displayLabel = app.badgeText.ifBlank {
        app.displayName.takeIf { it.isNotBlank() }
            ?.trim()
            ?.let { name ->
                buildString {
                    // Each code point of the trimmed name is passed to a CodePointAppender made
                    // with a fresh IntRef and this StringBuilder, and whatever it appends becomes
                    // the label.
                    name.codePoints().forEach(CodePointAppender(IntRef(), this))
                }
            } ?: "--"
    }
    // getIdentifier returns 0 for an unknown name, and takeIf turns that into null, so a missing
    // drawable falls back to the text label. The lookup is remembered per iconResName, so it
    // reruns only when the name changes.
    val iconResId = remember(app.iconResName) {
        app.iconResName?.let { resName ->
            context.resources.getIdentifier(resName, "drawable", context.packageName).takeIf { it != 0 }
        }
    }
    // The badgeColor value is narrowed to Int and read by Color(Int) as packed ARGB, so its alpha
    // byte decides how opaque the selected background is.
    val customColor = app.badgeColor?.let { Color(it.toInt()) }
    
    // 图标背景色
    val iconBackgroundColor = when {
        // 选中时优先使用自定义颜色，没有则使用 primaryContainer
        app.isSelected -> customColor ?: MaterialTheme.colorScheme.primaryContainer
        // 未选中时使用淡化的自定义颜色，没有则使用淡化的主题色
        else -> customColor?.copy(alpha = 0.2f) ?: MaterialTheme.colorScheme.primary.copy(alpha = 0.25f)
    }
    
    // 边框颜色 - 选中时显示主题色边框
    val borderColor = when {
        app.isSelected -> MaterialTheme.colorScheme.primary
        else -> Color.Transparent
    }
    
    // 图标前景色 - 选中时选择与背景对比度更高的文字颜色（onPrimaryContainer 或 onPrimary）
    val iconForegroundColor = when {
        // The selected foreground is either onPrimary or onPrimaryContainer, whichever contrasts
        // more with the icon background. An unselected chip always uses primary. This color is
        // only used by the text label, not by a drawable icon.
        app.isSelected -> {
            val primaryContainerColor = MaterialTheme.colorScheme.onPrimaryContainer
            val primaryColor = MaterialTheme.colorScheme.onPrimary
            
            // 背景完全透明时不做对比度计算，直接使用 onPrimaryContainer
            if (iconBackgroundColor.alpha == 0f) {
                primaryContainerColor
            } else {
                // 计算两个颜色与图标背景色的对比比率
                val backgroundLuminance = iconBackgroundColor.luminance().coerceIn(0f, 1f)
                // Both ratios use the (lighter + 0.05) / (darker + 0.05) form. For example, a
                // background luminance of 0.2 against onPrimary at 1.0 gives 1.05 / 0.25 = 4.2,
                // while onPrimaryContainer at 0.05 gives 0.25 / 0.10 = 2.5, so onPrimary is
                // chosen.
                val primaryContainerLuminance = primaryContainerColor.luminance()
                val primaryLuminance = primaryColor.luminance()
                
                // 计算与 onPrimaryContainer 的对比比率
                val contrastWithContainer = (max(backgroundLuminance, primaryContainerLuminance) + 0.05f) / 
                        (min(backgroundLuminance, primaryContainerLuminance) + 0.05f)
                
                // 计算与 onPrimary 的对比比率
                val contrastWithPrimary = (max(backgroundLuminance, primaryLuminance) + 0.05f) / 
                        (min(backgroundLuminance, primaryLuminance) + 0.05f)
                
                // onPrimary 的对比度不低于 onPrimaryContainer 时使用 onPrimary
                if (contrastWithPrimary >= contrastWithContainer) {
                    primaryColor
                } else {
                    primaryContainerColor
                }
            }
        }
        else -> MaterialTheme.colorScheme.primary
    }
    
    // 平滑过渡动画 - 颜色变化（状态触发，使用弹簧动画）
    val animatedBackgroundColor by animateColorAsState(
        targetValue = iconBackgroundColor,
        animationSpec = spring(
            stiffness = Spring.StiffnessMedium
        )
    )
    
    // 边框颜色过渡
    val border by animateColorAsState(
        targetValue = borderColor,
        animationSpec = tween(180)
    )
    
    // 大小变化动画 - 选中时稍微放大
    val iconSize by animateDpAsState(
        targetValue = if (app.isSelected) 58.dp else 54.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessLow
        )
    )
    
    Column(
        modifier = Modifier
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This box wraps the icon circle, so its center is the circle's center, and the badge is
        // placed relative to that point.
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // The size springs from 54dp to 58dp. The border width switches between 0dp and 2dp at
            // once, while its color fades over 180ms.
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .clip(CircleShape)
                    .background(animatedBackgroundColor)
                    .border(
                        width = if (app.isSelected) 2.dp else 0.dp,
                        color = border,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The drawable is sized 32dp, or 34dp when selected, and it does not animate the
                // way the circle does.
                if (iconResId != null) {
                    Image(
                        painter = painterResource(id = iconResId),
                        contentDescription = app.displayName,
                        modifier = Modifier.size(if (app.isSelected) 34.dp else 32.dp)
                    )
                } else {
                    Text(
                        text = displayLabel,
                        color = iconForegroundColor,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 14.sp)
                    )
                }
            }
            // The badge is drawn only when the count is positive, so zero or a negative count
            // shows nothing.
            if (app.withdrawBadge > 0) {
                val badgeSize = 18.dp
                // 角标位于"右上角"：向右偏移 + 向上偏移
                val horizontalBias = 0.2f
                val density = LocalDensity.current
                // The distance from the center is 27dp (half the unselected circle) plus a fifth
                // of the badge radius. For example, 9dp × 0.2 + 27dp = 28.8dp.
                val cutEdgeOffset = with(density) {
                    val half = badgeSize.toPx() / 2f
                    half * horizontalBias + 27.dp.toPx()
                }
                val angle = Math.toRadians(45.0) // 右上角 45°
                val rawX = cos(angle) * cutEdgeOffset
                val rawY = sin(angle) * cutEdgeOffset
                // At 45° both components are about 28.8dp × 0.707 ≈ 20.4dp. At a density of 1 this
                // rounds to 20px right, and the negated y moves the badge 20px up.
                val offsetX = rawX.roundToInt()
                val offsetY = -rawY.roundToInt()
                // The badge is centered on the icon and then pushed toward the top-right by the
                // offset. The offset is given in whole pixels through IntOffset.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset { IntOffset(offsetX, offsetY) }
                        .size(badgeSize)
                        .clip(CircleShape)
                        .background(Color(0xFFE53935)),
                    contentAlignment = Alignment.Center
                ) {
                    // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7".
                    val badgeText = if (app.withdrawBadge > 99) "99+" else app.withdrawBadge.toString()
                    Text(
                        text = badgeText,
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The name is kept to one line and ellipsized. Being selected changes both its color and
        // its weight.
        Text(
            text = app.displayName,
            color = if (app.isSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = if (app.isSelected) FontWeight.SemiBold else FontWeight.Normal
            )
        )
        
        // 选中状态指示器
        if (app.isSelected) {
            // The 4dp spacer plus the 3dp bar make a selected chip 7dp taller than an unselected
            // one.
            Spacer(modifier = Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .width(18.dp)
                    .height(3.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(MaterialTheme.colorScheme.primary)
            )
        }
    }
}

/**
 * The 999dp corner radius gives a pill shape. Clipping comes before clickable so the ripple stays
 * inside the pill, and padding comes after it so the padded area also takes clicks.
 */
@Composable
internal fun PermissionEntryButton(onOpenPermissionCenter: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f))
            .clickable(onClick = onOpenPermissionCenter)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Security,
            contentDescription = "权限体检",
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "权限体检",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
