/*
 * Holds a message and, when invoked, draws it full width in the current theme's error color; the
 * dialog shows it under the name field.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ErrorTextLambda(
  private val text: String,
) {
  @Composable
  operator fun invoke() {
    Text(text, modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.error)
  }
}
