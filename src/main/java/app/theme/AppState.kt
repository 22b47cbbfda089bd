/*
 * Process-wide holder of a Boolean state flow, a separate enabled flag and an optional context.
 */
package app.theme

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

object AppState {
    val stateFlow = MutableStateFlow(false)
    var enabled: Boolean = false

    var appContext: Context? = null
}
