/*
 * Treats two optional tracked apps as the same item when they share a package name and the view
 * model builds equal conversation keys for both.
 */
package app.ui.actions

import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class ItemEquivalence(
    private val viewModel: HomeViewModel,
) : (TrackedAppEntity?, TrackedAppEntity?) -> Boolean {
    override fun invoke(old: TrackedAppEntity?, new: TrackedAppEntity?): Boolean {
        // The identity check also makes two nulls equal.
        if (old === new) return true
        if (old?.packageName != new?.packageName) return false
        val oldKey = old?.let(viewModel::buildConversationKey)
        val newKey = new?.let(viewModel::buildConversationKey)
        return oldKey == newKey
    }
}
