/*
 * Forwards each clicked URL to the callback the State holds at the moment of the call.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.State

class UrlClickHandler(
    private val urlCallback: State<((String) -> Unit)>
) : (String) -> Unit {
    override fun invoke(url: String) {
        urlCallback.value.invoke(url)
    }
}
