/*
 * Each incoming value, itself ignored, refreshes both panels, then compares the last version
 * returned by updateAppState with the current version code and emits the resulting LaunchType
 * downstream.
 */
package app.startup.flow

import startup.LaunchType
import startup.StartupViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class StartupStateMapper<T>(
    private val downstream: FlowCollector<LaunchType>,
    private val viewModel: StartupViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val lastVersion = viewModel.panelProvider.primaryPanel.updateAppState()
        val currentVersion =
            viewModel.panelProvider.primaryPanel.getCurrentVersionCode()
        viewModel.panelProvider.secondaryPanel.updateSettings()
        // -1 means no version was recorded before, i.e. the first launch
        val state = when {
            lastVersion == -1 -> LaunchType.INITIAL_LAUNCH
            // For example, last 7 and current 8 give VERSION_UP; 8 and 8 give NORMAL_LAUNCH.
            lastVersion != currentVersion -> LaunchType.VERSION_UP
            else -> LaunchType.NORMAL_LAUNCH
        }
        downstream.emit(state)
    }
}
