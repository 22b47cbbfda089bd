/*
 * Adapts a plain callback into a keyboard action that runs onDone and ignores the action scope.
 */
package app.reminder4

import androidx.compose.foundation.text.KeyboardActionScope

internal class KeyboardActionHandler(
    private val onDone: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onDone()
    }
}
