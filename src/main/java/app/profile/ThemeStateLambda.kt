/*
 * Wraps a colour scheme so that invoking this object composes ProfileTitleBar with it.
 */
package app.profile

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable

class ThemeStateLambda(private val scheme: ColorScheme) {
    @Composable
    operator fun invoke() = ProfileTitleBar(scheme)
}
