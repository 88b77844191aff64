/*
 * Runs after location setting. If initial settings are already recorded as done, it does nothing;
 * otherwise it resets settings and logs the startup finish event.
 */
package app.di3

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.MainActivityViewModel

object LocationSettingFinishCoroutine {

    suspend operator fun invoke(viewModel: MainActivityViewModel) {
        val isInitialSettingsDone: Boolean =
            viewModel.appDataUseCase.primaryPanel.loadAlreadyDoneInitialSettings()
        if (isInitialSettingsDone) return
        viewModel.appDataUseCase.secondaryPanel.resetSettings()
        viewModel.onResult(
            AnalyticsEvent.Other(
                AnalyticsAction.STARTUP_PROCESS_FINISH,
                emptyMap()
            )
        )
    }
}
