package app.norvorio

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingUiState
import kotlinx.coroutines.flow.FlowCollector

/** Emits for each UI state whether the screen is in delete mode. */
class DeleteModeMapper<T>(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    /**
     * Every value must be a NorvoRioSettingUiState. Only DisplayMode.DELETE yields true.
     */
    override suspend fun emit(value: T) {
        (value as NorvoRioSettingUiState).let {
            upstream.emit(it.mode == NorvoRioSettingUiState.DisplayMode.DELETE)
        }
    }
}
