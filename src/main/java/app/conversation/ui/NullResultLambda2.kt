/*
 * A one-argument function that ignores its input and always returns null.
 */
package app.conversation.ui

class NullResultLambda2 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
