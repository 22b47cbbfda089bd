package app.ui.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DialogTextComposable(text: String) {
    Text(text = text, modifier = Modifier.fillMaxWidth())
}
