/*
 * Coroutine block that asks the use case returned by nodeSearchUseCase.secondary() to fetch the
 * node list for listId; its scope is unused.
 */
package nodelist

import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel
import kotlinx.coroutines.CoroutineScope

class FetchNodeList(
    val viewModel: NodeListViewModel,
    val listId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // リスト詳細の取得
        viewModel.nodeSearchUseCase.secondary()
            .fetchNodeList(listId)
    }
}
