/*
 * Holds a button label and, when invoked inside a button's row, draws it as plain Text.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ButtonLabelContent(
  private val label: String,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(label)
  }
}
