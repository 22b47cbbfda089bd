/*
 * Keeps the application-wide context taken from the given Context, not the passed object itself.
 */
package app.rewards

import android.content.Context

/**
 * 持有 Application Context。
 */
class AppContextHolder(context: Context) {
    val appContext: Context = context.applicationContext
}
