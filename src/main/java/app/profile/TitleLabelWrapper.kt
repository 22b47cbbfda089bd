/*
 * Reruns ProfileAvatar with the captured text and flag, forwarding changed with bit 0 set, so 2
 * becomes 3.
 */
package app.profile

import androidx.compose.runtime.Composer

class TitleLabelWrapper(
    val text: String,
    val enabled: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        ProfileAvatar(text, enabled, composer, changed or 1)
    }
}
