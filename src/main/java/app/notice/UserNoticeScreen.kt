/*
 * Shows a scrollable screen of notice cards inside a Scaffold whose top bar has a navigation icon
 * wired to onBack. UserNoticeScreen works out a background tint from the current color scheme and
 * builds the notice list once. It then passes each item's title and description, with the theme's
 * onSurface and onSurfaceVariant colors, to NoticeCard. NoticeCard takes its shape, container
 * color, elevations and border from the subdued style in LocalAppCardStyles, so callers set only
 * the text colors and the modifier.
 */
package app.notice

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import app.theme.LocalAppCardStyles

@Composable
fun UserNoticeScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = MaterialTheme.colorScheme
    // The theme counts as dark when the background luminance is below one half; a near-black
    // background with luminance 0.02 takes the dark branch.
    val isDarkTheme = colorScheme.background.luminance() < 0.5f
    // Keyed on colorScheme and isDarkTheme, so the blend is recomputed only when the theme
    // changes.
    val surfaceBackground = remember(colorScheme, isDarkTheme) {
        if (isDarkTheme) {
            // Dark themes move 35% of the way from background toward surfaceVariant.
            lerp(colorScheme.background, colorScheme.surfaceVariant, 0.35f)
        } else {
            // Light themes move only 8% toward white, which keeps the tint faint.
            lerp(colorScheme.background, Color.White, 0.08f)
        }
    }

    // API level 35 is Android 15
    val isAndroid15OrAbove = remember {
        // Remembered without keys because SDK_INT stays the same while the process runs.
        Build.VERSION.SDK_INT >= 35
    }

    // Rebuilt only if the SDK flag changes, so in practice it is built once; insertion order is
    // display order.
    val notices = remember(isAndroid15OrAbove) {
        buildList {
            add(
                NoticeItem(
                    "软件原理介绍",
                    "应用通过系统通知监听能力记录消息变化，不会直接读取聊天内容"
                )
            )
            add(
                NoticeItem(
                    "数据安全声明",
                    "所有记录数据仅存储在本地设备，不会上传至任何服务器"
                )
            )
            add(
                NoticeItem(
                    "数据使用范围",
                    "本应用仅用于用户个人查看记录的通知消息，请勿用于商业、公开传播或其他未经授权的用途。"
                )
            )
            add(
                NoticeItem(
                    "会员购买声明",
                    "本应用仅支持 App 内官方渠道购买会员。\n\n" +
                            "通过第三方渠道获取的会员不享受售后服务，且存在以下风险：无法更新、随时失效、账号安全隐患。\n\n" +
                            "如有问题请通过官方客服反馈，仅受理正规渠道用户。"
                )
            )
            // Devices below API 35 see four cards, and devices on API 35 or above see a fifth.
            if (isAndroid15OrAbove) {
                add(
                    NoticeItem(
                        "Android 15 权限说明",
                        "Google 在 Android 15 中引入了\"敏感通知保护\"机制，系统会将微信、QQ" +
                                "等应用带验证码短信等通知标记为敏感内容，并阻止第三方应用读取。\n\n" +
                                "这是系统级的安全策略，非本应用的功能缺陷。当您看到\"内容已被系统隐藏\"时，" +
                                "说明该消息被系统屏蔽。\n\n" +
                                "目前没有完美的解决方案，我们会持续关注 Google 的策略变化，感谢您的理解与支持。"
                    )
                )
            }
        }
    }

    // In the Column's modifier chain, background comes before verticalScroll, so the tint fills
    // the viewport. Padding comes after it, so the Scaffold insets and the 24dp margins scroll
    // with the content.
    Scaffold(
        topBar = { CenterAlignedTopAppBar(NoticeComposables.titleLambda, navigationIcon = { BackButtonLambda(onBack) }, colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = colorScheme.background, navigationIconContentColor = colorScheme.onSurface, titleContentColor = colorScheme.onSurface)) },
        containerColor = colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = modifier.fillMaxSize().background(surfaceBackground).verticalScroll(rememberScrollState()).padding(innerPadding).padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // The column's spacedBy arrangement puts a 20dp gap between cards.
            notices.forEach {
                NoticeCard(it.title, it.description, colorScheme.onSurface, colorScheme.onSurfaceVariant)
            }

            // The 20dp arrangement gap comes before this spacer, so the last card ends 32dp above
            // the 24dp bottom padding.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

@Composable
fun NoticeCard(
    title: String,
    description: String,
    titleColor: Color,
    descriptionColor: Color,
    modifier: Modifier = Modifier
) {
    val style = LocalAppCardStyles.current.subdued
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = style.shape,
        color = style.containerColor,
        tonalElevation = style.tonalElevation,
        shadowElevation = style.shadowElevation,
        border = style.createBorderStroke()
    ) {
        // The title sits directly above the description, with no inner padding or spacing.
        Column {
            Text(text = title, color = titleColor)
            Text(text = description, color = descriptionColor)
        }
    }
}
