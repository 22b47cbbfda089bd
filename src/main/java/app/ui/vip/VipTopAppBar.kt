package app.ui.vip

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun VipTopAppBar(
    onBack: () -> Unit,
) {
    // Shows the VIP center title and a back arrow that calls onBack, on surface-colored bar
    // colors.
    TopAppBar(
        title = { Text("会员中心", fontSize = 18.sp, fontWeight = FontWeight.Medium) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The second argument is the icon's content description, which accessibility
                // services read aloud.
                Icon(Icons.Filled.ArrowBack, "返回")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}
