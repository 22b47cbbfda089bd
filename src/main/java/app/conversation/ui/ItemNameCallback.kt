/*
 * Binds a tracked app to a String callback and passes only that app's package name when invoked.
 */
package app.conversation.ui

import app.notify.model.TrackedAppUiModel

internal fun ItemNameCallback(
    callback: (String) -> Unit,
    item: TrackedAppUiModel
): () -> Unit = {
    callback(item.packageName)
}
