package app.diagram2

import app.activity.ApiResult
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

class ObserveHistoryLambda(private val viewModel: DiagramTopViewModel) {
    // 看起来是在处理历史记录更新的回调
    suspend operator fun invoke(value: ApiResult<Any>) {
        val memberType: MemberType = viewModel.memberUseCaseOutput.getMemberType()

        // A success becomes the history list model built with the member type read above; an
        // error passes through unchanged.
        val updateValue = value.map { DiagramHistoryListUiModel.create(it as List<DiagramHistory>, memberType) }
        viewModel.aroundPoiSelection.emit(updateValue)
        viewModel.notifyIfReady(viewModel.readyChecker)
    }
}
