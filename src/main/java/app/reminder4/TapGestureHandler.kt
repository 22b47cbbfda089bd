/*
 * Runs onTap for every tap that detectTapGestures reports, ignoring the tap position; detectTaps
 * must run inside a pointer input scope.
 */
package app.reminder4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private class TapGestureHandler(
    private val onTap: () -> Unit,
) {
    suspend fun PointerInputScope.detectTaps() {
        detectTapGestures(onTap = { _ ->
            onTap()
        })
    }
}
