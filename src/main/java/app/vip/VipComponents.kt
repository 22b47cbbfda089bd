/*
 * Builds the pieces of a membership purchase screen in Compose: a header card with avatar,
 * nickname, badge and expiry lines; a plan list; a purchase footer; a privilege list; and a
 * payment-method sheet. These functions hold no selection state of their own. The chosen plan
 * index, payment method and processing flag come in as parameters, and each tap leaves through a
 * callback, so the caller must recompose with new values after each callback. The only remembered
 * value is the measured text layout inside VipPlanRibbon. VipPlanSection calls VipPlanItem, which
 * overlays VipPlanRibbon, and VipPrivilegesSection calls VipPrivilegeItem, which ends each row
 * with PrivilegeStatusChip.
 */
package app.vip

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.FlashlightOn
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talmevo.antiwithdraw.R
import app.vip2.PayMethod
import app.vip2.PrivilegeStatus
import app.vip2.VipPackageUiModel
import app.vip2.VipPrivilegeUiModel
import app.vip2.VipStatus
import app.vip2.VipUserInfo

/**
 * Fills its parent with the image from fallbackResId, cropped to cover it, and uses the nickname
 * as the content description. No other field of user is read, so the caller's container sets the
 * size and shape; in VipUserHeaderCard that is a 58 dp circle.
 */
@Composable
internal fun UserAvatarContent(
    user: VipUserInfo,
    fallbackResId: Int
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = fallbackResId),
            contentDescription = user.nickname,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Lays out the avatar on the left and a weighted text column on the right. Each optional field
 * adds its row only when present, so a free user with no status or expiry gets a one-line card.
 */
@Composable
internal fun VipUserHeaderCard(
    user: VipUserInfo,
    modifier: Modifier = Modifier
) {
    val theme = MaterialTheme.colorScheme
    // The image choice depends only on isVip. It is handed to UserAvatarContent as the picture to
    // show, not as a backup for some other source.
    val defaultAvatar = if (user.isVip) {
        R.drawable.member_vip
    } else {
        R.drawable.member_offmember
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = theme.surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                modifier = Modifier.size(58.dp),
                shape = CircleShape,
                color = theme.surfaceVariant
            ) {
                UserAvatarContent(user = user, fallbackResId = defaultAvatar)
            }
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives the text column all width left after the 58 dp avatar, the 14 dp
            // spacer and 16 dp padding on each side, so long text stays inside the card instead of
            // widening it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight with fill = false lets a short nickname take only its own width, so
                    // the badge sits right after it. A long nickname is capped at the space left
                    // beside the badge and ends in an ellipsis on one line.
                    Text(
                        text = user.nickname,
                        color = theme.onSurface,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                    // A blank badgeText drops both the badge and its 8 dp spacer, so no gap trails
                    // the name; badgeType is only read when the badge shows.
                    if (user.badgeText.isNotBlank()) {
                        Spacer(modifier = Modifier.width(8.dp))
                        VipStatusBadge(text = user.badgeText, status = user.badgeType)
                    }
                }
                // This 6 dp gap is added even when both statusDescription and expireText are null,
                // leaving space under the name row.
                Spacer(modifier = Modifier.height(6.dp))
                user.statusDescription?.let { description ->
                    Text(
                        text = description,
                        color = theme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // The 4 dp spacer sits inside the let, so it appears only with the expiry line.
                // With no status line, the expiry gets 6 + 4 dp above it.
                user.expireText?.let { expire ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = expire,
                        color = theme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Draws a small pill label whose colors come only from status; the text is shown as given.
 */
@Composable
internal fun VipStatusBadge(
    text: String,
    status: VipStatus
) {
    // This when is used as a value and has no else, so a new VipStatus value will not compile here
    // until it is given a color pair.
    val (background, textColor) = when (status) {
        // Active badges use fixed white text on primary rather than the theme's onPrimary, so the
        // text color does not follow the theme.
        VipStatus.VIP_ACTIVE -> MaterialTheme.colorScheme.primary to Color.White
        VipStatus.VIP_EXPIRED -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
        VipStatus.FREE -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
    }
    val shape = RoundedCornerShape(4.dp)
    // clip comes before background so the fill follows the 4 dp corners. Padding comes after
    // background, so the 6 by 2 dp inset is inside the colored area.
    Text(
        text = text,
        modifier = Modifier
            .clip(shape)
            .background(background)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The caller owns the selection: taps report the list index through onSelect, and only the item
 * whose index equals selectedIndex is highlighted. A value outside 0 until size, such as -1,
 * highlights nothing and raises no error.
 */
@Composable
internal fun VipPlanSection(
    packages: List<VipPackageUiModel>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list returns before the Card, so neither the card nor its title is drawn.
    if (packages.isEmpty()) return
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "选择套餐",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            // Indexes come from the current list order, so selectedIndex must refer to the same
            // order. If the caller reorders packages without remapping the index, the highlight
            // moves to a different plan.
            packages.forEachIndexed { index, plan ->
                VipPlanItem(
                    plan = plan,
                    selected = index == selectedIndex,
                    recommended = plan.highlight,
                    onClick = { onSelect(index) }
                )
            }
        }
    }
}

/**
 * Draws one selectable plan card. selected switches every color and the border width, and a ribbon
 * appears in the top-end corner when the plan has a tag or is recommended.
 */
@Composable
internal fun VipPlanItem(
    plan: VipPackageUiModel,
    selected: Boolean,
    recommended: Boolean,
    onClick: () -> Unit
) {
    val theme = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(12.dp)
    // Examples: tagLabel " " with recommended false gives no ribbon. tagLabel null with
    // recommended true gives a ribbon with the fallback label. tagLabel "X" with recommended false
    // still shows a ribbon labelled X.
    val showRibbon = (!plan.tagLabel.isNullOrBlank()) || recommended
    // The five colors below switch on selected alone. Selected cards use the primaryContainer
    // family with faded onPrimaryContainer for secondary text; unselected cards use surfaceVariant
    // with the price in primary.
    val containerColor = when {
        selected -> theme.primaryContainer
        else -> theme.surfaceVariant
    }
    val contentColor = when {
        selected -> theme.onPrimaryContainer
        else -> theme.onSurface
    }
    val titleColor = when {
        selected -> theme.onPrimaryContainer.copy(alpha = 0.8f)
        else -> theme.onSurfaceVariant
    }
    val priceColor = when {
        selected -> theme.onPrimaryContainer
        else -> theme.primary
    }
    val subTextColor = when {
        selected -> theme.onPrimaryContainer.copy(alpha = 0.6f)
        else -> theme.onSurfaceVariant
    }
    val borderColor = if (selected) theme.primary else theme.outline.copy(alpha = 0.4f)
    // The border is a modifier with the card's own 12 dp shape, so its outline follows the rounded
    // corners; its width is 2 dp when selected and 1 dp otherwise.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .border(width = if (selected) 2.dp else 1.dp, color = borderColor, shape = shape),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        // The Box lets the ribbon overlap the text column's top-end corner without taking layout
        // space. The column is placed first, so the ribbon is drawn above it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text(
                        text = plan.title,
                        color = contentColor,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                    // Null or blank notes add no line, and spacedBy only spaces children that are
                    // present, so the title is then left alone with no trailing gap.
                    plan.notes?.takeIf { it.isNotBlank() }?.let { subtitle ->
                        Text(
                            text = subtitle,
                            color = titleColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Bottom alignment lines the smaller original-price text up with the baseline area
                // of the large price; its extra 2 dp bottom padding lifts it slightly.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = plan.priceLabel,
                        color = priceColor,
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                    )
                    // The original price is shown as plain small text beside the price, with no
                    // strike-through applied here.
                    plan.originPriceLabel?.takeIf { it.isNotBlank() }?.let { suffix ->
                        Text(
                            text = suffix,
                            color = subTextColor,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.padding(start = 6.dp, bottom = 2.dp)
                        )
                    }
                }
            }
            if (showRibbon) {
                // The "推荐" fallback applies when tagLabel is null or blank. A non-blank tagLabel
                // always wins, even on a recommended plan.
                val ribbonLabel = plan.tagLabel?.takeIf { it.isNotBlank() } ?: "推荐"
                VipPlanRibbon(label = ribbonLabel, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}

/**
 * As a BoxScope extension, it can align itself to TopEnd of the caller's Box, and it can only be
 * called inside a Box.
 */
@Composable
internal fun BoxScope.VipPlanRibbon(label: String, color: Color) {
    val measurer = rememberTextMeasurer()
    val textStyle = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold)
    // The layout is re-measured only when the style or label changes, not on every recomposition.
    val textLayout = remember(textStyle, label) {
        measurer.measure(text = AnnotatedString(label), style = textStyle)
    }
    // Ribbon width follows the measured label width plus side padding
    val chipWidth = with(LocalDensity.current) { textLayout.size.width.toDp() } + 20.dp
    Box(modifier = Modifier.align(Alignment.TopEnd)) {
        // Only the top-end and bottom-start corners are rounded at 12 dp, the same radius as the
        // plan card's corner, so the ribbon fits that corner flush and points its rounded tail
        // toward the inner side.
        val ribbonShape = RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 12.dp)
        // Worked example: a label measuring 36 px at density 2 is 18 dp, so the canvas is 38 dp
        // wide and 28 dp high. The 20 dp extra matches the 10 dp horizontal padding on each side
        // of the Text below.
        Canvas(
            modifier = Modifier
                .width(chipWidth)
                .height(28.dp)
                .clip(ribbonShape)
        ) {
            // The rectangle fills the whole canvas, and the clip above gives it its shape.
            drawRect(color = color)
        }
        // The Text's padded width equals chipWidth and its height is under 28 dp, so the canvas
        // sets the Box size and the label is centered on it.
        Text(
            text = label,
            color = Color.White,
            style = textStyle,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 10.dp)
        )
    }
}

/**
 * Shows the buy button and the refund notice with its agreement link below. The button label and
 * enabled state depend on plan and isProcessing.
 */
@Composable
internal fun VipPurchaseFooter(
    plan: VipPackageUiModel?,
    isRenewal: Boolean,
    isProcessing: Boolean,
    onPurchaseClick: () -> Unit,
    onAgreementClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = MaterialTheme.colorScheme
    // The checks run in order, so processing wins over a missing plan: plan null with isProcessing
    // true shows the processing text. Otherwise the label is the prefix joined directly to the
    // title, then a space and the price.
    val buttonText = when {
        isProcessing -> "支付处理中..."
        plan == null -> "请选择套餐"
        else -> {
            val prefix = if (isRenewal) "续费" else "开通"
            "$prefix${plan.title} ${plan.priceLabel}"
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Clicks reach onPurchaseClick only with a plan and no payment in progress. The disabled
        // container turns surfaceVariant, but the label stays white in every state.
        Button(
            onClick = onPurchaseClick,
            enabled = plan != null && !isProcessing,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = theme.primary,
                disabledContainerColor = theme.surfaceVariant
            )
        ) {
            // The spinner branch runs only while isProcessing is true, which is also when the
            // button is disabled; it only shows progress.
            if (isProcessing) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                        color = Color.White
                    )
                    Text(
                        text = buttonText,
                        color = Color.White,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                Text(
                    text = buttonText,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        // The first span is the bold error-colored notice. The link text is wrapped in a string
        // annotation tagged vip_service_agreement, and pop closes that annotation so nothing
        // appended later would carry the tag. Each withStyle closes its own style.
        val annotatedAgreement = buildAnnotatedString {
            withStyle(style = SpanStyle(color = theme.error, fontWeight = FontWeight.Bold)) {
                append("注：请先试用体验，虚拟产品一经购买不支持退款，请查看")
            }
            pushStringAnnotation(tag = "vip_service_agreement", annotation = "agreement")
            withStyle(
                style = SpanStyle(
                    color = theme.primary,
                    textDecoration = TextDecoration.Underline,
                    fontWeight = FontWeight.Medium
                )
            ) {
                append("《会员服务协议》")
            }
            pop()
        }

        // The full-width Box centers the notice horizontally when the text is narrower than the
        // screen.
        Box(modifier = Modifier.fillMaxWidth()) {
            // onClick receives a character offset. Querying start = end = offset returns only
            // annotations covering that character, so taps on the link call onAgreementClick and
            // taps on the notice do nothing. Only the tag is checked; the annotation value is
            // never read.
            ClickableText(
                text = annotatedAgreement,
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.bodySmall.copy(color = theme.onSurfaceVariant),
                onClick = { offset ->
                    val annotations = annotatedAgreement
                        .getStringAnnotations(
                            tag = "vip_service_agreement",
                            start = offset,
                            end = offset
                        )
                    if (annotations.isNotEmpty()) {
                        onAgreementClick()
                    }
                }
            )
        }
    }
}

/**
 * Draws nothing for an empty list; otherwise it shows one titled card with a row per privilege, in
 * list order and spaced 16 dp apart.
 */
@Composable
internal fun VipPrivilegesSection(
    privileges: List<VipPrivilegeUiModel>,
    modifier: Modifier = Modifier
) {
    if (privileges.isEmpty()) return
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "会员特权",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            privileges.forEach { privilege ->
                VipPrivilegeItem(privilege)
            }
        }
    }
}

@Composable
internal fun VipPrivilegeItem(
    privilege: VipPrivilegeUiModel
) {
    // The icon here and the gradient below are both chosen by the same id strings. A new id needs
    // an entry in both whens, or it falls back to the star icon and the purple default gradient.
    val icon: ImageVector = when (privilege.id) {
        "remove_ads" -> Icons.Filled.Clear
        "keyword_reminder" -> Icons.Filled.NotificationsActive
        "add_custom_app" -> Icons.Filled.Apps
        "view_withdrawn" -> Icons.Filled.Visibility
        "flashlight_reminder" -> Icons.Filled.FlashlightOn
        else -> Icons.Filled.Star
    }
    // Each gradient uses linearGradient's default direction, from the top-left to the bottom-right
    // of the 52 dp box.
    val iconBrush = when (privilege.id) {
        "remove_ads" -> Brush.linearGradient(listOf(Color(0xFFFF6F00), Color(0xFFFFB300)))
        "keyword_reminder" -> Brush.linearGradient(listOf(Color(0xFF00897B), Color(0xFF26A69A)))
        "add_custom_app" -> Brush.linearGradient(listOf(Color(0xFF3F51B5), Color(0xFF5C6BC0)))
        "view_withdrawn" -> Brush.linearGradient(listOf(Color(0xFF4CAF50), Color(0xFF81C784)))
        "flashlight_reminder" -> Brush.linearGradient(listOf(Color(0xFFF9A825), Color(0xFFFDD835)))
        else -> Brush.linearGradient(listOf(Color(0xFF8E24AA), Color(0xFFBA68C8)))
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // clip comes before background, so the gradient fills a 52 dp square with 14 dp rounded
        // corners. The white 26 dp icon is centered on it.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(iconBrush),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = privilege.title,
                tint = Color.White,
                modifier = Modifier.size(26.dp)
            )
        }
        // weight(1f) gives the text the space between the icon box and the status chip, 16 dp from
        // each. The chip keeps its natural width, so long descriptions wrap instead of squeezing
        // it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                text = privilege.title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium)
            )
            Text(
                text = privilege.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // The access hint shows only when non-blank, in primary color to set it apart from the
            // description.
            privilege.accessHint?.takeIf { it.isNotBlank() }?.let { hint ->
                Text(
                    text = hint,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        PrivilegeStatusChip(privilege)
    }
}

/**
 * Draws a rounded label for the privilege status; the label text and colors come from the status,
 * and the label can also change with requiresVip.
 */
@Composable
internal fun PrivilegeStatusChip(privilege: VipPrivilegeUiModel) {
    // The Triple holds label, container color and text color. This when has no else, so a new
    // PrivilegeStatus value will not compile here until it gets an entry.
    val (label, container, content) = when (privilege.status) {
        PrivilegeStatus.ENABLED -> Triple(
            "已开通",
            MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
            MaterialTheme.colorScheme.primary
        )
        PrivilegeStatus.UNAVAILABLE -> Triple(
            "待开通",
            MaterialTheme.colorScheme.secondary.copy(alpha = 0.12f),
            MaterialTheme.colorScheme.secondary
        )
        PrivilegeStatus.COMING_SOON -> Triple(
            "暂未开放",
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    // Only UNAVAILABLE with requiresVip true swaps in the VIP label, and its colors stay
    // secondary. UNAVAILABLE with requiresVip false, or ENABLED with requiresVip true, keep the
    // base label.
    val chipLabel = when (privilege.status) {
        PrivilegeStatus.UNAVAILABLE -> if (privilege.requiresVip) "VIP专享" else label
        else -> label
    }
    // Same order as the badge: clip, then background, then padding, so the 12 by 6 dp inset lies
    // inside the tinted rounded shape.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(container)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        Text(
            text = chipLabel,
            color = content,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Lists the payment methods with the current choice marked and shows a summary of the plan.
 * Choosing a method, confirming and closing are all reported through callbacks, and the caller
 * supplies the new selectedMethod and isProcessing.
 */
@Composable
internal fun VipPaymentSheet(
    plan: VipPackageUiModel?,
    isRenewal: Boolean,
    methods: List<PayMethod>,
    selectedMethod: PayMethod,
    isProcessing: Boolean,
    onMethodSelected: (PayMethod) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The two padding calls stack: 16 dp on both sides first, then 24 dp above and 20 dp below
    // inside that.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "选择支付方式",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
            // The close button has no enabled condition, so onDismiss can be called even while a
            // payment is processing.
            TextButton(onClick = onDismiss) {
                Text("关闭")
            }
        }

        // With no plan, the summary card is left out, but the methods are still listed and the
        // confirm button stays disabled.
        if (plan != null) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                ),
                shape = RoundedCornerShape(12.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = plan.title,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = if (isRenewal) "续费会员" else "开通会员",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Text(
                        text = plan.priceLabel,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }

        Text(
            text = "支付方式",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium)
        )

        // One row is drawn per method in the given order. isSelected uses equality, so if
        // selectedMethod is not in methods, no row shows the check mark.
        methods.forEach { method ->
            val isSelected = method == selectedMethod
            // Each of the two PayMethod cases has a fixed color. The when has no else, so a new
            // case will not compile here until it is given a color.
            val brandColor = when (method) {
                PayMethod.WeChat -> Color(0xFF07C160)
                PayMethod.AliPay -> Color(0xFF1677FF)
            }
            // clip comes before clickable, so the press ripple stays inside the 12 dp corners.
            // Padding comes last, so the whole padded row responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        width = if (isSelected) 2.dp else 1.dp,
                        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable { onMethodSelected(method) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The circle is tinted with the method's color at 12% alpha, with the method's 20
                // dp image centered on it.
                Surface(
                    modifier = Modifier.size(36.dp),
                    shape = CircleShape,
                    color = brandColor.copy(alpha = 0.12f)
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(id = method.iconResId),
                            contentDescription = method.label,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
                // weight(1f) pushes the check icon to the row's end and keeps its place steady
                // when labels differ in length.
                Text(
                    text = method.label,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.weight(1f)
                )
                if (isSelected) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = "已选择",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }

        // The lambda repeats the isProcessing check, so even a click that arrives before
        // recomposition disables the button does not call onConfirm twice. Enabling also needs a
        // plan.
        Button(
            onClick = { if (!isProcessing) onConfirm() },
            enabled = plan != null && !isProcessing,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            // Only the label changes while processing; unlike the footer button, no spinner is
            // shown here.
            Text(
                text = if (isProcessing) "正在发起支付..." else "确认支付",
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}
