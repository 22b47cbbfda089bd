/*
 * Starts the user guide activity from the held context each time it is invoked, with no extras.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import com.talmevo.antiwithdraw.ui.guide.UserGuideActivity

class OpenGuideAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, UserGuideActivity::class.java))
    }
}
