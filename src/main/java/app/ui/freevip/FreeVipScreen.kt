/*
 * Builds the free-membership claim screen. A scaffold holds a centered top bar whose back button
 * calls onBack, and a scrolling column below it. The column stacks a gradient banner, one card per
 * claim section, a tip card, and a full-width button that calls onShowCustomerService. The banner
 * gradient is remembered per color scheme, while the section list is remembered with no key and
 * stays fixed for the composition's lifetime. FreeVipSectionCard and FreeVipTipCard take their
 * shape, colors, elevations and border from LocalAppCardStyles, and FreeVipBulletRow places a
 * numbered badge beside wrapping text.
 */
package app.ui.freevip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppCardStyles

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarDefaults are marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FreeVipScreen(
    /*
        FreeVipScreen 免费VIP申领页

        作用：展示“提交评价截图 + 联系客服”申领流程。

        关键点：
        - Scaffold/TopAppBar：集中展示标题与返回入口。
        - 彩色渐变横幅：利用 `Brush.verticalGradient` 结合主题色。
        - 分段卡片：把“好评截图”“社交平台”拆卡展示。
    */
    onBack: () -> Unit,
    onShowCustomerService: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = MaterialTheme.colorScheme
    // 渐变策略：暗色主题下偏向 surfaceVariant，亮色主题使用主色。
    val gradient = remember(colorScheme) {
        // A background luminance below 0.5 is treated as a dark theme, so the top stop becomes 65%
        // surfaceVariant and 35% background, fading to plain background at the bottom.
        val top = if (colorScheme.background.luminance() < 0.5f) {
            lerp(colorScheme.surfaceVariant, colorScheme.background, 0.35f)
        } else {
            // lerp also blends alpha, so primary at 0.28 alpha moved 40% toward a background of
            // alpha 1.0 ends near 0.28 + 0.4 × 0.72 ≈ 0.57 alpha.
            lerp(colorScheme.primary.copy(alpha = 0.28f), colorScheme.background, 0.4f)
        }
        Brush.verticalGradient(
            colors = listOf(top, colorScheme.background),
        )
    }
    // 领取分段：基础好评 + 社交推广两段式引导
    val sections = remember {
        // This list is built once per composition and ignores later changes, because it has no
        // remember key; each entry is handed unchanged to FreeVipSectionCard.
        listOf(
            FreeVipSection(
                title = "应用市场好评赠送",
                highlight = "完成好评即可获取 3～7 天会员",
                description = "完成以下操作后联系官方客服，工作人员会在 1 个工作日内核验并发放会员。",
                steps = listOf(
                    "在常用应用市场为本应用打分并写下真实体验（≥30 字）。",
                    "评价截图需包含应用名称、评分与评论内容，避免裁切关键信息。",
                    "通过下方“联系客服”按钮，将截图与账号信息发送给客服。",
                ),
                rewardNotes = listOf(
                    "基础奖励为 3 天会员，若评价内容详实或互动量高，可额外延长至 7 天。",
                ),
            ),
            FreeVipSection(
                title = "社交平台推广奖励",
                highlight = "分享真实体验，至少获得 30 天会员",
                description = "面向抖音、小红书、B 站等公开平台，鼓励用户输出高质量安利内容。",
                steps = listOf(
                    "视频或图文需展示应用名称、关键功能或实际使用场景。",
                    "内容不少于 30 字文字说明，可附带话题标签 #防撤回助手 等关键词。",
                    "发布后提交链接或截图，客服会结合内容质量、点赞/评论情况评估奖励。",
                ),
                rewardNotes = listOf(
                    "基础奖励为 30 天会员，优质内容可申请季度或年度会员。",
                    "若内容违规或推广其他品牌，将无法通过审核。",
                ),
            ),
        )
    }

    // The top bar and the scaffold container both use background, so the bar blends into the page.
    // In the column, padding(innerPadding) comes after verticalScroll, so the top-bar inset is
    // part of the scrolled content and scrolls away with it.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = FreeVipLambdas.titleLambda,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = colorScheme.background,
                    navigationIconContentColor = colorScheme.onSurface,
                    titleContentColor = colorScheme.onSurface,
                ),
            )
        },
        containerColor = colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .background(colorScheme.background)
                .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // This Surface paints nothing itself because its color is transparent, but it clips
            // the banner to the 24dp rounded shape, so the gradient shows rounded corners.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                color = Color.Transparent,
            ) {
                // The banner receives the remembered gradient rather than building one, so its top
                // color follows the dark or light branch chosen above.
                FreeVipBanner(
                    background = gradient,
                    colorScheme = colorScheme,
                ).Content()
            }

            // Cards appear in list order, each separated by the column's 20dp spacing.
            sections.forEach { section ->
                FreeVipSectionCard(
                    colorScheme = colorScheme,
                    section = section,
                )
            }

            FreeVipTipCard(colorScheme = colorScheme)

            // Its label comes from FreeVipLambdas.contactLambda, and a tap does nothing but call
            // onShowCustomerService.
            FilledTonalButton(
                onClick = onShowCustomerService,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = colorScheme.secondaryContainer,
                    contentColor = colorScheme.onSecondaryContainer,
                ),
                content = FreeVipLambdas.contactLambda,
            )

            // Below the button, the 20dp column spacing, this 12dp spacer and the 24dp bottom
            // padding add up to 56dp, leaving room after the last element at the end of the
            // scroll.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Top alignment keeps the badge level with the first line of a wrapped step. The weighted Text
 * takes all width left after the badge and the 12dp gap, so long text wraps instead of squeezing
 * the badge.
 */
@Composable
fun FreeVipBulletRow(
    /*
    适用场景：
        文本较长、需要换行对齐的步骤拆解。
    */
    number: Int,
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 编号徽标：使用主色低透明背景
        Surface(
            shape = RoundedCornerShape(8.dp),
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
        ) {
            // The badge body comes from FreeVipBulletRowContent.content for this number and is
            // invoked at once inside the tinted Surface.
            FreeVipBulletRowContent.content(number)()
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = color,
            style = MaterialTheme.typography.bodyMedium.copy(
                lineHeight = 22.sp,
            ),
        )
    }
}

@Composable
fun FreeVipSectionCard(
    /*
     构建领取规则卡片

        定位：
            - 统一使用 `AppCardStyles.primary`。
    */
    colorScheme: ColorScheme,
    section: FreeVipSection,
    modifier: Modifier = Modifier,
) {
    // The style is read from LocalAppCardStyles, so whichever provider sits above this composable
    // decides the card's shape, colors, elevations and border.
    val cardStyle = LocalAppCardStyles.current.primary
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = cardStyle.shape,
        color = cardStyle.containerColor,
        tonalElevation = cardStyle.tonalElevation,
        shadowElevation = cardStyle.shadowElevation,
        border = cardStyle.createBorderStroke(),
    ) {
        // The content composable is built from the section and color scheme, then invoked directly
        // with the current composer inside the styled Surface.
        FreeVipSectionCardContent(
            section = section,
            colorScheme = colorScheme,
        )(currentComposer, 0)
    }
}

@Composable
fun FreeVipTipCard(
    /*
    构建申领须知卡片

        关系：
            - 引用 `AppCardStyles.subdued`。
    */
    colorScheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    // The subdued style, unlike the primary style used by the section cards, visually sets the tip
    // card apart from the claim rules.
    val cardStyle = LocalAppCardStyles.current.subdued
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = cardStyle.shape,
        color = cardStyle.containerColor,
        tonalElevation = cardStyle.tonalElevation,
        shadowElevation = cardStyle.shadowElevation,
        border = cardStyle.createBorderStroke(),
    ) {
        // As with the section card, the content is built from the color scheme and invoked
        // directly with the current composer inside the Surface.
        FreeVipTipCardContent(colorScheme = colorScheme)(currentComposer, 0)
    }
}
