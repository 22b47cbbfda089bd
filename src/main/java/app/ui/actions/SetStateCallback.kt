/*
 * A tab callback that writes the chosen home tab into a Compose state.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState

class SetStateCallback(
    private val state: MutableState<HomeTab>
) : Function1<HomeTab, Unit> {
    override fun invoke(tab: HomeTab) {
        state.value = tab
    }
}
