/*
 * Coroutine block that emits the given transport direction argument on the view model's
 * searchEvents; the scope it receives is not used.
 */
package nodelist

import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import kotlinx.coroutines.CoroutineScope

class ClickNodeListItem(

    val viewModel: NodeListViewModel,

    val arg: TransportDirectionInputArg,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchEvents.emit(arg)
    }
}
