/*
 * Reruns ProfileHeaderCard with the captured arguments. It ignores its own Int argument and sets
 * bit 0 of the captured flags, so 6 becomes 7.
 */
package app.profile

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import app.state.ProfileUiState

class ContentWrapper(
    val state: ProfileUiState,
    val colorScheme: ColorScheme,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        ProfileHeaderCard(state, colorScheme, enabled, onClick, composer, changed or 1)
    }
}
