/*
 * Gives every item a null content type, so all rows share one type.
 */
package lanlevio

import app.addapp.AddAppItemUiModel

object NullItemTypeProvider : (AddAppItemUiModel) -> Any? {
    override fun invoke(app: AddAppItemUiModel): Any? = null
}
