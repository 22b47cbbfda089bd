/*
 * Maps a lazy-list index to its item's key by applying keySelector to items[index].
 */
package lanlevio

import app.addapp.AddAppItemUiModel

class ItemKeyIndexMapper(
    private val keySelector: (AddAppItemUiModel) -> Any,
    private val items: List<AddAppItemUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(items[index])
}
