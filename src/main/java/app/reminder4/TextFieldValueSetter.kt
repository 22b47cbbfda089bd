/*
 * Callback that stores each new TextFieldValue, meaning the text together with its selection and
 * composition, into the held state.
 */
package app.reminder4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldValueSetter(private val state: MutableState<TextFieldValue>) :
    (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        state.value = value
    }
}
