/*
 * Maps a my-station list result onto trackerState. On success it looks for the station whose
 * nodeId and railId equal the current input's node and line, and sets Registered with that
 * station, or Failed when none matches. An error result sets Loading.
 */
package app.ui.callbacks

import app.activity.ApiResult
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel.DiagramDetailState
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

class MyStationResultCollector(private val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke(result: ApiResult<List<MyStation>>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                // If several stations share both IDs, the first one in list order wins; an empty
                // list gives no match and so leads to Failed.
                val match = result.data.firstOrNull {
                    it.nodeId == viewModel.diagramDetailInput.node.node &&
                        it.railId == viewModel.diagramDetailInput.line.id
                }

                if (match != null) {
                    viewModel.trackerState.value = DiagramDetailState.Registered(match)
                } else {
                    viewModel.trackerState.value = DiagramDetailState.Failed
                }
            }
            is ApiResult.ErrorResult -> {
                viewModel.trackerState.value = DiagramDetailState.Loading
            }
        }
    }
}
