package com.talmevo.antiwithdraw.ui.message

object LinkCharacters {
    // Characters a link may contain (the character class of the message page's UrlRegex); a link
    // ends at its last one, see LinkClickHandler
    val urlSafe: Set<Char> =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!\$&'()*+,;=%".toSet()
}
