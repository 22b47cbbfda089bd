/*
 * Starts UserGuideActivity from the given context with an explicit intent and no extra flags.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import com.talmevo.antiwithdraw.ui.guide.UserGuideActivity

internal class OpenUserGuideAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, UserGuideActivity::class.java))
    }
}
