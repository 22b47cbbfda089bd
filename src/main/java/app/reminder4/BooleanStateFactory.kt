/*
 * Invoking the object gives a new Compose boolean state that starts as false.
 */
package app.reminder4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BooleanStateFactory {
    operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
