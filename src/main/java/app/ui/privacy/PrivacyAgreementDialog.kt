/*
 * Shows the privacy agreement as a modal dialog that closes only through its own buttons, so the
 * user must either accept or decline.
 */
package app.ui.privacy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun PrivacyAgreementDialog(
    onAccept:()->Unit,
    onDecline:()->Unit,
    onOpenUserAgreement:()->Unit,
    onOpenPrivacyAgreement:()->Unit,
    modifier:Modifier=Modifier
){
    // Back presses, outside taps and dismiss requests are all ignored, so the caller must stop
    // showing the dialog from onAccept or onDecline.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The caller's modifier is applied first, then full width and a 420dp height cap.
        Surface(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 420.dp),
            tonalElevation = 2.dp,
            shape = MaterialTheme.shapes.medium
        ) {
            // Names change on the way in: onAccept becomes onAgreeClick and onOpenPrivacyAgreement
            // becomes onPrivacyPolicyClick.
            PrivacyAgreementContent(
                onUserAgreementClick = onOpenUserAgreement,
                onPrivacyPolicyClick = onOpenPrivacyAgreement,
                onDeclineClick = onDecline,
                onAgreeClick = onAccept
            )
        }
    }
}
