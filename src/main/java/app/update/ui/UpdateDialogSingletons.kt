/*
 * Holds one composableLambdaInstance wrapping DismissLabel, shared by every use.
 */
package app.update.ui

import androidx.compose.runtime.internal.composableLambdaInstance

internal object UpdateDialogSingletons {
    val dismissLabel = composableLambdaInstance(1207660603, false, DismissLabel)
}
