package app.conversation.ui

/** Clears the search query by passing an empty string to the callback. */
class ClearQueryAction(val onQueryChange: (String) -> Unit) : () -> Unit {
    /**
     * Every call reports an empty query, even when it is already empty.
     */
    override fun invoke() { onQueryChange("") }
}
