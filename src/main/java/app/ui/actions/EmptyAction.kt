/*
 * A no-op callback for any slot that needs a no-argument callback returning Unit.
 */
package app.ui.actions

import app.callbacks.NoArgCallback

/**
 * 空白操作。
 */
object EmptyAction : NoArgCallback<Unit> {
    override fun invoke() {
        // Do nothing
    }
}
