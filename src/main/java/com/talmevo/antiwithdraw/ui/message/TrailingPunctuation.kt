package com.talmevo.antiwithdraw.ui.message

object TrailingPunctuation {
    // Characters a link may end with; see LinkClickHandler
    val trailingPunctuation: Set<Char> = aa.s_2.j1()
}
