/*
 * Composable callable that stacks the arrow icon and the index number in one column, both tinted
 * with the theme's onPrimary color, which Material uses for content drawn on a primary-colored
 * surface.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Upward arrow icon with the given number centered below it. */
class PinnedIndexBadge(private val pinnedIndex: Int) {
    @Composable
    operator fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowUpward,
                contentDescription = "定位上一条特殊消息",
                tint = MaterialTheme.colorScheme.onPrimary
            )

            // A 2dp gap keeps the number from touching the icon.
            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = pinnedIndex.toString(),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center
            )
        }
    }
}
