/*
 * A suspend function object that registers the captured station request through the view model's
 * use case, passing the view model's event source, and ignores the CoroutineScope argument.
 */
package app.ui.callbacks

import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import kotlinx.coroutines.CoroutineScope

class RegisterMyStationSuspend(private val viewModel: DiagramDetailViewModel,
                               private val myStation: MyStationRegisterRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.myStationUseCase.second().register(myStation, viewModel.myStationEventSource)
    }
}
