/*
 * Holds the arguments of one freeVipSectionCard call: scheme, section, modifier, change flags and
 * defaults mask. Invoking it with a composer calls freeVipSectionCard again with those arguments.
 */
package app.ui.freevip

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * 重组时再次调用 [freeVipSectionCard]。
 */
internal class FreeVipSectionCardLambda(
    private val colorScheme: ColorScheme,
    private val section: FreeVipSection,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultsMask: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int): Unit {
        // The force argument is not read. The stored changed flags are passed with the lowest bit
        // set, so 0b0110 becomes 0b0111.
        freeVipSectionCard(
            colorScheme = colorScheme,
            section = section,
            modifier = modifier,
            composer = composer,
            changed = changed or 0b0001,
            defaultsMask = defaultsMask,
        )
    }
}
