package app.diagram2

import app.activity.ApiResult
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

class ObserveHistoryLambda(private val viewModel: DiagramTopViewModel) {
    // 看起来是在处理历史记录更新的回调
    suspend operator fun invoke(value: ApiResult<Any>) {
        val memberType: MemberType = viewModel.memberUseCaseOutput.getMemberType()

        // A success becomes its data paired with the member type read above; an error passes
        // through unchanged.
        val updateValue = value.map { it to memberType }
        viewModel.aroundPoiSelection.emit(updateValue)
        viewModel.notifyIfReady(viewModel.readyChecker)
    }
}
