/*
 * Turns a search result group into its app package name string.
 */
package app.conversation.ui

import app.notify.model.SearchResultGroupUiModel

object ItemTextMapper : (SearchResultGroupUiModel) -> String {
    override fun invoke(group: SearchResultGroupUiModel): String = group.appPackageName
}
