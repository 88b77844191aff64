package app.startup.flow

import kotlinx.coroutines.flow.FlowCollector

internal class StartupStateMapper<T>(
    private val downstream: FlowCollector<BaseBinding>,
    private val viewModel: PelsaLioSharedViewModel,
) : FlowCollector<T> {
    /**
     * Ignores the incoming value; each emission re-reads both versions and emits one state.
     */
    override suspend fun emit(value: T) {
        val lastVersion = viewModel.panelProvider.primaryPanel.updateAppState()
        val currentVersion =
            viewModel.panelProvider.primaryPanel.getCurrentVersionCode()
        viewModel.panelProvider.secondaryPanel.updateSettings()
        // -1 means no version was recorded before, i.e. the first launch
        val state = when {
            // Checked first so that a first launch is never reported as VERSION_UP.
            lastVersion == -1 -> BaseBinding.INITIAL_LAUNCH
            lastVersion != currentVersion -> BaseBinding.VERSION_UP
            else -> BaseBinding.NORMAL_LAUNCH
        }
        downstream.emit(state)
    }
}
