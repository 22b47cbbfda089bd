/*
 * Builds the body of one free-VIP section card from a FreeVipSection and a ColorScheme, as an
 * object that Compose can invoke with a Composer and change flags. Construction captures both
 * values. invoke then runs the stored composable lambda against the caller's composer. That lambda
 * lays out the title, the highlight, the description, a divider, the numbered steps and, when
 * there are any, the reward notes in one vertical column. Colours come from the passed scheme.
 * Text styles are read from MaterialTheme.typography during composition, with some sizes and
 * weights overridden.
 */
package app.ui.freevip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 免费领 VIP 单段卡片的内容：标题、高亮、正文、步骤列表与可选的奖励说明。
 */
internal class FreeVipSectionCardContent(
    private val section: FreeVipSection,
    private val colorScheme: ColorScheme,
) : (Composer, Int) -> Unit {
    /**
     * Kept as a composable lambda so that invoke can cast it and run it. It reads the section and
     * colorScheme captured at construction, so showing a different section needs a new instance.
     */
    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                text = section.title,
                modifier = Modifier,
                color = colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // The highlight sits on a rounded chip tinted with secondaryContainer at 60% alpha.
            // Its text is padded inside the chip, not outside it.
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = colorScheme.secondaryContainer.copy(alpha = 0.6f),
            ) {
                Text(
                    text = section.highlight, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    color = colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
            }
            Text(
                text = section.description, modifier = Modifier,
                color = colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 22.sp),
            )
            // A half-dp divider in the outline colour at 12% alpha separates the introduction from
            // the steps.
            Divider(
                thickness = 0.5f.dp,
                color = colorScheme.outline.copy(alpha = 0.12f),
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Steps are numbered from 1, not from the list index, so three steps give rows 1,
                // 2 and 3. An empty list leaves this inner column with no rows.
                section.steps.forEachIndexed { index, line ->
                    FreeVipBulletRow(
                        number = index + 1,
                        text = line,
                        color = colorScheme.onSurface,
                    )
                }
            }
            // The whole reward box, heading included, is skipped when rewardNotes is empty, so a
            // section without rewards shows no empty container.
            if (section.rewardNotes.isNotEmpty()) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = colorScheme.tertiaryContainer.copy(alpha = 0.65f),
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Text(
                            text = "奖励说明",
                            color = colorScheme.onTertiaryContainer,
                            style = MaterialTheme.typography.labelLarge.copy(
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                        // Each note becomes one Text prefixed with a middle dot and a space, so a
                        // note "abc" renders as "· abc".
                        section.rewardNotes.forEach { note ->
                            Text(
                                text = "· $note",
                                color = colorScheme.onTertiaryContainer,
                                style = MaterialTheme.typography.bodySmall.copy(fontSize = 18.sp),
                            )
                        }
                    }
                }
            }
        }
    }

    // A @Composable () -> Unit is a (Composer, Int) -> Unit at runtime; run it with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
