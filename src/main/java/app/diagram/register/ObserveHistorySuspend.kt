package app.diagram.register

import app.activity.ApiResult
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory

suspend fun DiagramRegisterTopViewModel.observeHistorySuspend(result: ApiResult<List<DiagramHistory>>) {
    // The member type is read for each result, so the list model follows its current value.
    val memberType = memberUseCaseOutput.getMemberType()
    diagramHistoryState.value = result.map { DiagramHistoryListUiModel.create(it, memberType) }
}
