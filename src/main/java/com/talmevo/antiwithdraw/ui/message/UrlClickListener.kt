/*
 * Maps a tap offset in annotated text to the first URL annotation covering it and passes that
 * annotation's value on; with no annotation, nothing happens.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.ui.text.AnnotatedString

class UrlClickListener(
    private val annotatedText: AnnotatedString,
    private val onUrlClick: (String) -> Unit,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        annotatedText.getStringAnnotations("URL", offset, offset)
            .firstOrNull()
            ?.let { onUrlClick(it.item) }
    }
}
