/*
 * Declares the three home screen tabs: message, discover and profile.
 */
package app.ui.actions

enum class HomeTab { MESSAGE, DISCOVER, PROFILE }
