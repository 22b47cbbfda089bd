/*
 * Lists the triggers that can start a listener rebind, stored as ListenerStatus.lastRebindSource.
 */
package app.guide

enum class RebindSource {
    APP_START,
    PERMISSION_WATCHER,
    HEALTH_WORKER,
    USER_REQUEST,
    BROADCAST_EVENT,
    SERVICE_DISCONNECT,
    LISTENER_BACKFILL
}
