/*
 * Turns one-off VIP events from the activity's view model into side effects, and draws the error
 * card shown when loading fails. While the activity is at least STARTED, events are collected
 * through LoginEventHandler. Dismiss launches the login screen, ShowMessage shows a short Toast,
 * and any other event is ignored. ErrorPlaceholderContent shows a fixed title, the message, and
 * retry and dismiss buttons wired to the callbacks it is given.
 */
package app.ui.vip

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.vip2.VipEvent
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.ui.vip.VipCenterActivity
import kotlinx.coroutines.flow.FlowCollector

class VipCenterStateCollector(private val activity: VipCenterActivity) {
    suspend fun collect() {
        // repeatOnLifecycle cancels the block when the activity drops below STARTED and reruns it
        // on return, building a fresh collector each time.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val collector = VipUiStateCollector(activity)

            collector.collect()
        }
    }

    class VipUiStateCollector(private val activity: VipCenterActivity) {
        suspend fun collect() {
            val (viewModel, loginHandler) = Pair(
                activity.viewModel,
                LoginEventHandler(activity),
            )
            // This suspends until eventFlow completes or the surrounding lifecycle block is
            // cancelled.
            viewModel.eventFlow.collect(loginHandler)

        }

        class LoginEventHandler(private val activity: VipCenterActivity) : FlowCollector<VipEvent> {
            override suspend fun emit(value: VipEvent) {
                when (value) {
                    // A Dismiss event builds a login intent from the activity and starts it
                    // through loginLauncher; this screen itself is not finished here.
                    VipEvent.Dismiss -> {
                        val (loginLauncher, intentFactory) = Pair(
                            activity.loginLauncher,
                            LoginActivity.IntentFactory,
                        )
                        val loginIntent = intentFactory.createIntent(activity)
                        loginLauncher.launch(loginIntent)
                    }

                    is VipEvent.ShowMessage -> {
                        // The activity serves as the Toast's Context, and LENGTH_SHORT gives the
                        // brief duration.
                        val (context, message, duration) = Triple(activity, value.message, Toast.LENGTH_SHORT)
                        val toast = Toast.makeText(context, message, duration)
                        toast.show()
                    }

                    else -> {}
                }
            }

        }

    }
}

data class ErrorPlaceholderContent(
    val message: String,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The title is a fixed literal, independent of message, and both button labels are shared
        // composable slots from VipComposables.
        val (errorTitleText, retryButtonContent, dismissButtonContent) = Triple(
            "\u52a0\u8f7d\u5931\u8d25",
            VipComposables.retryButtonContent,
            VipComposables.dismissButtonContent,
        )
        // spacedBy(12.dp) puts 12dp between each pair of the four children, which adds up to 36dp
        // of gaps inside the 20dp padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = errorTitleText,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Button(onClick = onRetry, content = retryButtonContent)
            TextButton(onClick = onDismiss, content = dismissButtonContent)
        }
    }

}
