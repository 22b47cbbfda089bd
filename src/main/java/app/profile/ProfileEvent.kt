/*
 * A closed set of profile events: either a message to show or a single dismissal.
 */
package app.profile

sealed interface ProfileEvent {
    data class ShowMessage(val message: String) : ProfileEvent
    object Dismiss : ProfileEvent
}
