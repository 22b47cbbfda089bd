/*
 * Writes each chosen package name into the view model's selectedApp state, replacing the previous
 * value.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class PackageNameSetter(private val viewModel: HomeViewModel) : (String) -> Unit {
    override fun invoke(packageName: String) {
        viewModel.selectedApp.value = packageName
    }
}
