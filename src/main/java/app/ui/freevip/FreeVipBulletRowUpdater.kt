/*
 * Wraps a FreeVipBulletRow call in a composable lambda that captures the given arguments, passing
 * index as its number.
 */
package app.ui.freevip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object FreeVipBulletRowUpdater {
    fun UpdateContent(index: Int, text: String, color: Color, modifier: Modifier): @Composable () -> Unit = @Composable {
        FreeVipBulletRow(
            number = index,
            text = text,
            color = color,
            modifier = modifier
        )
    }
}
