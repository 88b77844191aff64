package route.evtatec

import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel
import kotlinx.coroutines.CoroutineScope

// Coroutine body launched by EvtaTecEditViewModel's deleteOldSetting
class DeleteOldSettingCoroutine(
	private val viewModel: EvtaTecEditViewModel
) : suspend (CoroutineScope) -> Unit {
	/**
	 * The scope parameter is not used. Only the alarm time update runs.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		val useCase = viewModel.evtaTecSettingUseCase.secondary()
		// The time is read when the coroutine runs, not when it is launched.
		val now = viewModel.dateProvider.now()
		useCase.updateAlarmTime(now)
	}
}
