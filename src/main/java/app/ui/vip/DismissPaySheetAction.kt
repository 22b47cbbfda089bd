/*
 * Callable that closes the payment sheet by passing false to onShowPaySheet.
 */
package app.ui.vip

internal class DismissPaySheetAction(
    private val onShowPaySheet: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onShowPaySheet(false)
    }
}
