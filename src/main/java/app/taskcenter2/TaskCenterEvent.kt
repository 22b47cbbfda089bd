/*
 * One-off task center events; a toast message is the only one.
 */
package app.taskcenter2

sealed class TaskCenterEvent {
    data class ShowToast(val message: String) : TaskCenterEvent()
}
