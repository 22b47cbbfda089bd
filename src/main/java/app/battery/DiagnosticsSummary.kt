/*
 * Holds summary texts, a severity value and a nullable last-checked string.
 */
package app.battery

data class DiagnosticsSummary(
    val title: String,
    val subtitle: String,
    val severity: Int,
    val lastChecked: String?
)
