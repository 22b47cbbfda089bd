/*
 * Each filter returns the message to pass it on, or null to drop it.
 */
package app.recall2

import app.notification3.NormalizedMessage

interface MessageFilter {
    suspend fun filter(message: NormalizedMessage): NormalizedMessage?
}
