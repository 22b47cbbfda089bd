package guide

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

// Re-invokes GuideStepSection with its original flags when its scope recomposes.
internal class GuideSectionWrapper(private val icon: Int, private val label: String, private val annotatedText: AnnotatedString, private val maxLines: Int, private val modifier: Modifier, private val changed: Int, private val defaultFlags: Int) : (Composer, Int) -> Unit { override fun invoke(composer: Composer, changedFlags: Int) { GuideStepSection(icon, label, annotatedText, maxLines, modifier, composer, changed or 1, defaultFlags) } }
