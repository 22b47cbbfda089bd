/*
 * Launches the first auto-start guide intent that the package manager can resolve, and returns
 * whether the launch succeeded. onBeforeLaunch runs just before startActivity.
 */
package app.battery

import android.content.Context
import android.content.Intent
import app.guide.NotificationHealthRepository

/**
 * 启动第一个可解析的 Intent
 */
class LaunchFirstResolvableIntent(private val onBeforeLaunch: () -> Unit) : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean =
        NotificationHealthRepository.run {
            // Called before the repository's state and appContext are read below.
            checkInitialized()
            state.value.guides.autoStart.intentCandidates.asSequence()
                .mapNotNull { intent ->
                    intent?.takeIf {
                        NotificationHealthRepository.canResolveIntent(
                            it,
                            appContext.packageManager
                        )
                    }?.apply {
                        // Replaces any earlier flags with NEW_TASK, which startActivity needs when
                        // the context is not an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                }
                .firstOrNull()
                ?.let { intent ->
                    runCatching {
                        // If onBeforeLaunch or startActivity throws, the result is false; with no
                        // resolvable candidate it is also false.
                        onBeforeLaunch()
                        context.startActivity(intent)
                    }.isSuccess
                } ?: false
        }
}
