/*
 * When run as a coroutine block, emits a fixed progress value into the shared view model's
 * transitionProgressFlow and ignores the scope it receives.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel
import kotlinx.coroutines.CoroutineScope

class SendTransitionProgress(val viewModel: PoiResultSharedViewModel, val progress: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.transitionProgressFlow.emit(this.progress)
    }
}
