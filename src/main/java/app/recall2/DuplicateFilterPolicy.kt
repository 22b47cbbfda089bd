/*
 * Per-package duplicate settings; a null interval falls back to the filter's timeout.
 */
package app.recall2

data class DuplicateFilterPolicy(
    val enabled: Boolean = true,
    val intervalMillis: Long? = null
)
