/*
 * Returns a handler that passes the opposite of value as it was at creation; for example, value
 * true always calls callback(false).
 */
package app.conversation.ui

internal fun NegateBooleanAction(
    callback: (Boolean) -> Unit,
    value: Boolean
): () -> Unit = {
    callback(!value)
}
