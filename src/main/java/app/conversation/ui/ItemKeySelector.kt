/*
 * Maps a tracked app to its package name string, used as its key.
 */
package app.conversation.ui

import app.notify.model.TrackedAppUiModel

internal val ItemKeySelector: (TrackedAppUiModel) -> String =
    { app -> app.packageName }
