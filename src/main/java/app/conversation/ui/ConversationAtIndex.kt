/*
 * Looks up the item at an index and returns the mapper's result for it.
 */
package app.conversation.ui

class ConversationAtIndex(
    val mapper: Function1<Any?, Any?>,
    val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper.invoke(items[index])
    }
}
