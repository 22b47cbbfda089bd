package app.theme

import android.content.Context
import fa.d1_2

/**
 * Process-wide mutable holder. appContext stays null until something assigns it.
 */
object AppState {
    val stateFlow = d1_2.a(false)
    var enabled: Boolean = false

    var appContext: Context? = null
}
