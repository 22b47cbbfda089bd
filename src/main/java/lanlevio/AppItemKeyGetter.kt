/*
 * Uses each item's package name as its stable list key, so package names must be unique within one
 * list.
 */
package lanlevio

import app.addapp.AddAppItemUiModel

object AppItemKeyGetter : (AddAppItemUiModel) -> Any {
    override fun invoke(app: AddAppItemUiModel): Any = app.packageName
}
