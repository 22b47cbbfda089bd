/*
 * Pairs a manufacturer name with auto-start instruction text and candidate intents.
 */
package app.guide

import android.content.Intent

data class AutoStartGuide(
    val manufacturer: String,
    val instruction: String,
    val intentCandidates: List<Intent>
)
