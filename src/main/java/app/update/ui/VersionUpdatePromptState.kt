/*
 * Carries the prompt's texts, download URL, forceUpdate flag and current download state together.
 */
package app.update.ui

data class VersionUpdatePromptState(
    val title: String,
    val message: String,
    val versionName: String,
    val downloadUrl: String,
    val forceUpdate: Boolean,
    val downloadState: UpdateState,
)
