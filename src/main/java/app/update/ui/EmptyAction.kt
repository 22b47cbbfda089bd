package app.update.ui

/**
 * Shared no-op callback, so one object serves every call site.
 */
internal object EmptyAction : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
