/*
 * Opens the dialog by setting showDialog to true; it never closes it.
 */
package lanlevio

import androidx.compose.runtime.MutableState

class ShowDialogSetter(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
