/*
 * One-off events for the VIP screen: show a message or dismiss.
 */
package app.vip2

sealed class VipEvent {
    data class ShowMessage(val message: String) : VipEvent()
    object Dismiss : VipEvent()
}
