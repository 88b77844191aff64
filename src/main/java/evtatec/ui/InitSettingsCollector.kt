/*
 * When invoked with a coroutine scope, it deletes all alarms through the view model's setting use
 * case.
 */
package evtatec.ui

import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import kotlinx.coroutines.CoroutineScope

class InitSettingsCollector(val viewModel: EvtaTecSettingViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.evtaTecSettingUseCase.deleteAllAlarms()
    }
}
