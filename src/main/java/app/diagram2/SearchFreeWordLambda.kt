/*
 * Holds a FromDiagramTop argument and, when invoked, emits it on the view model's event channel;
 * unlike QueryTextSubmitLambda, it takes no CoroutineScope.
 */
package app.diagram2

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromDiagramTop

/**
 * DiagramTopViewModel#onClickSearchWithFreeWord(arg)
 */
class SearchFreeWordLambda(
    private val viewModel: DiagramTopViewModel,
    private val arg: FromDiagramTop,
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.emit(arg)
    }
}
