package app.ui.callbacks

import app.route4.InductionFunction
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run when the my station button is clicked: emits [InductionFunction.MY_STATION].
 */
class MyStationClickSuspendLambda(
    val viewModel: DiagramDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * emit is a suspend call, so this body has to run inside a coroutine, not on a plain click
     * callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.screenChannel.emit(InductionFunction.MY_STATION)
    }
}
