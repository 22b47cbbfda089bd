package guide

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Re-invokes GuideChecklistItem with its original flags when its scope recomposes.
internal class GuideTextWrapper(private val text: String, private val modifier: Modifier, private val changed: Int, private val defaultFlags: Int) : (Composer, Int) -> Unit { override fun invoke(composer: Composer, changedFlags: Int) { GuideChecklistItem(text, modifier, composer, changed or 1, defaultFlags) } }
