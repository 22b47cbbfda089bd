/*
 * Maps a click offset in annotated text to the link under it, calling the callback for spans
 * tagged "user" or "privacy".
 */
package app.ui.privacy

import androidx.compose.ui.text.AnnotatedString

class PrivacyLinkClickHandler(
    private val annotatedText:AnnotatedString,
    private val onOpenUserAgreement:()->Unit,
    private val onOpenPrivacyAgreement:()->Unit
):(Int)->Unit{
    override fun invoke(offset:Int){
        if(annotatedText.getStringAnnotations("user",offset,offset).firstOrNull()!=null){
            onOpenUserAgreement()
        }
        // Each tag is checked on its own, so an offset inside two overlapping spans fires both
        // callbacks.
        if(annotatedText.getStringAnnotations("privacy",offset,offset).firstOrNull()!=null){
            onOpenPrivacyAgreement()
        }
    }
}
