/*
 * Two constants naming logout variants, with no behavior attached to them here.
 */
package app.profile

enum class LogoutAction {
    SignOut,
    Logoff
}
