/*
 * Outcomes an update check emits as events: a prompt with payload and force flag, nothing new, or
 * a failure message.
 */
package app.update

sealed interface UpdateState {

    data class ShowPrompt(
        val payload: VersionUpdatePayload,
        val force: Boolean,
        val triggerByUser: Boolean
    ) : UpdateState

     data class NoUpdate(
        val message: String = "当前已是最新版本"
    ) : UpdateState

     data class Failed(
        val message: String
    ) : UpdateState
}
