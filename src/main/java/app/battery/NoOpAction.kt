package app.battery

/**
 * A callback that does nothing, for slots needing a () -> Unit.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
