package app.norvorio

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioUiState
import kotlinx.coroutines.flow.FlowCollector

/** Emits for each UI state whether the screen is in delete mode. */
class DeleteModeMapper<T>(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    /**
     * Every value must be a NorvoRioUiState. Only Action.DELETE yields true.
     */
    override suspend fun emit(value: T) {
        (value as NorvoRioUiState).let {
            upstream.emit(it.action == NorvoRioUiState.Action.DELETE)
        }
    }
}
