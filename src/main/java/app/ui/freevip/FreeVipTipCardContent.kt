/*
 * Builds the body of the reminder card: a column with a heading and a fixed explanatory paragraph,
 * coloured from the ColorScheme passed at construction. invoke runs the stored composable lambda
 * with the caller's composer and change flags, the same way the section card content does.
 */
package app.ui.freevip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 温馨提醒卡片的内容：标题与提示正文。
 */
internal class FreeVipTipCardContent(private val colorScheme: ColorScheme) : (Composer, Int) -> Unit {
    /**
     * Only colorScheme comes from outside, so every instance shows the same text and differs only
     * in colour.
     */
    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "温馨提醒", modifier = Modifier,
                color = colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium),
            )
            // The reminder text is hard-coded in the layout, so changing the wording or the stated
            // processing time means editing this string.
            Text(
                text = "提交资料前请保留原始截图或链接，客服核验通过后会在 1～2 个工作日内发放会员。若内容删除或违规，将撤销奖励资格。",
                modifier = Modifier,
                color = colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall.copy(lineHeight = 20.sp),
            )
        }
    }

    // A @Composable () -> Unit is a (Composer, Int) -> Unit at runtime; run it with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
