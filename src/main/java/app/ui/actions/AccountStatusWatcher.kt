/*
 * Turns the profile view model's event stream into user-visible effects. Invoking the watcher
 * suspends while it collects events and passes each one to a LogoutCollector. A ShowMessage event
 * shows its text as a short toast. A Dismiss event shows a toast saying the account is gone and
 * then ends the whole app process.
 */
package app.ui.actions

import android.app.Activity
import android.content.Context
import android.os.Process
import android.widget.Toast
import app.profile.ProfileEvent
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.system.exitProcess

class AccountStatusWatcher(private val viewModel: MyProfileViewModel,private val context: Context,private val activity: Activity?) {

    class LogoutCollector(private val context: Context,private val activity: Activity?) : FlowCollector<ProfileEvent> {
        override suspend fun emit(value: ProfileEvent) {
            when(value){
                ProfileEvent.Dismiss -> {
                    Toast.makeText(context, "账号已注销，应用即将退出", Toast.LENGTH_SHORT).show()
                    activity?.finishAffinity()
                    // Dismiss first finishes every activity in the task's affinity, when an
                    // activity was given, then kills the process; exitProcess(0) follows as a
                    // second way out, so emit does not return normally for this event.
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }
                is ProfileEvent.ShowMessage ->{
                    Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
                }
            }

        }
    }
    suspend operator fun invoke(){
        // collect suspends until the events flow completes or the calling coroutine is cancelled;
        // each call builds a fresh collector.
        viewModel.events.collect(LogoutCollector(context,activity))
    }

}
