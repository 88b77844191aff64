/*
 * Converts each collected history result into list UI models built for the member type read at
 * that moment, and stores the outcome in the view model's search keyword state.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import app.activity.ApiResult
import app.ui.routemodel.DiagramHistoryListUiModel

class ObserveDiagramHistory(private val viewModel: MyStationRegisterTopViewModel) {

    suspend operator fun invoke(collected: ApiResult<List<DiagramHistory>>) {
        val memberType = viewModel.memberUseCaseOutput.getMemberType()
        viewModel.searchKeywordState.value =
            collected
                .map { DiagramHistoryListUiModel.create(it, memberType) }
    }
}
