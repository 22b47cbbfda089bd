package app.image

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * Sets the content description and marks the node as an image.
 */
internal class ImageSemantics(
    private val description: String,
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Runs as the semantics block, so screen readers announce the description and treat the node
     * as an image.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) = with(receiver) {
        contentDescription = description
        role = Role.Image
    }
}
