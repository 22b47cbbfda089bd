/*
 * Renders the app logo, the app name and a brand slogan as one vertical, horizontally centred
 * stack. All content comes from resources and the current MaterialTheme. It keeps no state and
 * takes no callbacks, so only the caller's modifier sets its size and placement.
 */
package ui.login.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmevo.antiwithdraw.R

/**
 * 应用 Logo与名称区块
 */
@Composable
fun AppLogoSection(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied to this outer Column only. Each child builds a fresh
    // Modifier, so the logo size and the gaps stay fixed whatever the caller passes.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is drawn as an 80dp square, clipped to a 20dp corner radius (a quarter of its
        // side). Its accessibility description reuses the same app-name string shown as text just
        // below.
        Image(
            painter = painterResource(id = R.drawable.img_umeng_logo),
            contentDescription = stringResource(id = R.string.app_name),
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(20.dp))
        )
        
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(id = R.string.app_name),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )

        // This gap is 6dp, half the 12dp gap under the logo, so the slogan sits closer to the name
        // than the name sits to the logo.
        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = stringResource(id = R.string.brand_slogan),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
