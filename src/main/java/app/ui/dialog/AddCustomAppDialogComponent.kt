/*
 * Stateless Compose dialog for entering a custom app's name, package name and badge color. Every
 * value, including the error and hint texts, comes from the caller, and every edit goes back
 * through a callback, so the caller owns all state and validation. Tapping outside the dialog and
 * pressing the cancel button both call onDismiss.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AddCustomAppDialog(
  show: Boolean,
  name: String,
  packageName: String,
  color: Long,
  nameError: String?,
  packageError: String?,
  title: String,
  confirmText: String,
  packageEnabled: Boolean,
  packageHint: String?,
  onNameChange: (String) -> Unit,
  onPackageChange: (String) -> Unit,
  onChangeColor: () -> Unit,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
) {
  // Returns before composing anything when show is false, so the dialog leaves composition and its
  // window closes; the caller opens and closes it by toggling show.
  if (!show) return

  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm) { ButtonLabelContent(confirmText)(this) } },
    dismissButton = {
      TextButton(onClick = onDismiss) { AddCustomAppDialogSlots.dismissButtonContent() }
    },
    title = { Text(title) },
    text = {
      Column(modifier = Modifier.fillMaxWidth()) {
        // A non-null nameError both turns the field red and shows the message below it.
        OutlinedTextField(
          value = name,
          onValueChange = onNameChange,
          enabled = true,
          label = { AddCustomAppDialogSlots.nameFieldLabel() },
          isError = nameError != null,
          supportingText = nameError?.let { { ErrorTextLambda(text = it)() } },
          singleLine = true,
        )

        Spacer(Modifier.height(12.dp))
        // When packageEnabled is false, the package field is locked but still shows its value,
        // hint or error.
        OutlinedTextField(
          value = packageName,
          onValueChange = onPackageChange,
          enabled = packageEnabled,
          label = { AddCustomAppDialogSlots.packageFieldLabel() },
          isError = packageError != null,
          supportingText =
            when {
              // An error wins over the hint: with both set, only the error shows, and with neither
              // set, there is no supporting text.
              packageError != null -> {
                { ErrorSupportTextLambda(packageError)() }
              }
              packageHint != null -> {
                { DialogTextComposable(packageHint)() }
              }
              else -> null
            },
          singleLine = true,
        )

        Spacer(Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
          Text("徽章颜色：")
          Spacer(Modifier.width(12.dp))

          // Only the low 32 bits of color are kept and read as ARGB, so 0xFFFF0000L draws an
          // opaque red circle.
          Box(
            modifier =
              Modifier.size(28.dp).clip(CircleShape).background(Color(color.toInt())), // ✅ 显示当前颜色
          )

          Spacer(Modifier.width(12.dp))
          // This button only signals the request; the new color shows once the caller passes it
          // back in color.
          TextButton(onClick = onChangeColor) { AddCustomAppDialogSlots.colorButtonContent() }
        }
      }
    },
  )
}
