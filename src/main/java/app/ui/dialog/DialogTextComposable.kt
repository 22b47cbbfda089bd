/*
 * Holds a string and, when invoked, draws it as full-width Text in the default style; the dialog
 * uses it for the package hint.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DialogTextComposable(
  private val text: String,
) {
  @Composable
  operator fun invoke() {
    Text(text = text, modifier = Modifier.fillMaxWidth())
  }
}
