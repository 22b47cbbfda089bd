package app.ui.freevip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

    /**
     * Wraps FreeVipBulletRow as a slot; index becomes the row's number.
     */
    fun UpdateContent(index: Int, text: String, color: Color, modifier: Modifier): @Composable () -> Unit = @Composable {
        FreeVipBulletRow(
            number = index,
            text = text,
            textColor = color,
            modifier = modifier
        )
    }
