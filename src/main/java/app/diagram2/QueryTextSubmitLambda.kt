/*
 * A suspend function of CoroutineScope that, when invoked, emits its fixed FromDiagramTop argument
 * on the view model's event channel, ignoring the scope it is given.
 */
package app.diagram2

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel
import kotlinx.coroutines.CoroutineScope
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromDiagramTop

class QueryTextSubmitLambda(
    private val viewModel: DiagramTopViewModel,
    private val arg: FromDiagramTop,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventChannel.emit(arg)
    }
}
