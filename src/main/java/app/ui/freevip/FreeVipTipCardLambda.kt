/*
 * Captures the arguments of one freeVipTipCard call, so that invoking it with a composer repeats
 * that call with the same scheme, modifier and defaults mask.
 */
package app.ui.freevip

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * 重组时再次调用 [freeVipTipCard]。
 */
internal class FreeVipTipCardLambda(
    private val colorScheme: ColorScheme,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultsMask: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int): Unit {
        // force is not read. The stored changed flags are passed with bit 0 set.
        freeVipTipCard(
            colorScheme = colorScheme,
            modifier = modifier,
            composer = composer,
            changed = changed or 0b0001,
            defaultsMask = defaultsMask,
        )
    }
}
