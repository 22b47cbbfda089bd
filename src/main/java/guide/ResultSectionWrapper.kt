package guide

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.Composer

// Re-invokes GuideResultSection with its original flags when its scope recomposes.
internal class ResultSectionWrapper(private val expanded: Boolean, private val title: String, private val text: AnnotatedString, private val maxLines: Int, private val modifier: Modifier, private val changed: Int, private val defaultFlags: Int) : (Composer, Int) -> Unit { override fun invoke(composer: Composer, changedFlags: Int) { GuideResultSection(expanded, title, text, maxLines, modifier, composer, changed or 1, defaultFlags) } }
