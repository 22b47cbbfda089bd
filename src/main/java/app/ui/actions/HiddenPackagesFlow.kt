/*
 * For each remote config that source emits, this flow emits the package names of presets whose
 * showOnAddScreen is false. Repeated names collapse into one set entry.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HiddenPackagesFlow(
    private val source: Flow<AppRemoteConfig>,
) : Flow<Set<String>> {

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // This flow is cold: every collect of it collects source again.
        source.collect { config: AppRemoteConfig ->
            collector.emit(
                config.presets
                    .filterNot { it.showOnAddScreen }
                    .map { it.packageName }
                    .toSet(),
            )
        }
    }
}
