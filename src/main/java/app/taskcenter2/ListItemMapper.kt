package app.taskcenter2

import app.rewards.MessageItem

/**
 * Applies transform to items[index]. An index outside items throws.
 */
class ListItemMapper(
    private val transform: (MessageItem) -> Any?,
    private val items: List<MessageItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
