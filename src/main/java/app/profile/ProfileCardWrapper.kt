/*
 * Reruns ProfileActionRow with the captured arguments. It ignores its own Int argument, sets bit 0
 * of the captured changed flags and passes defaults through unchanged, so 4 becomes 5.
 */
package app.profile

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer

class ProfileCardWrapper(
    val colorScheme: ColorScheme,
    val title: String,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        ProfileActionRow(
            colorScheme,
            title,
            enabled,
            onClick,
            composer,
            changed or 1,
            defaults
        )
    }
}
