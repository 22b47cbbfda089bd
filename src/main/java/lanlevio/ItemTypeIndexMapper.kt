/*
 * Maps a lazy-list index to its item's content type through typeSelector, which may return null.
 */
package lanlevio

import app.addapp.AddAppItemUiModel

class ItemTypeIndexMapper(
    private val typeSelector: (AddAppItemUiModel) -> Any?,
    private val items: List<AddAppItemUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeSelector(items[index])
}
