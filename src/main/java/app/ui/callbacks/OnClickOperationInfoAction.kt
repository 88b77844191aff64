/*
 * Invoking either navigates to operation info detail, passing the list with a close back button,
 * or, when the member type cannot use those functions, emits the timetable operation info
 * induction screen instead.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import app.route4.InductionFunction
import app.toolbar.BackButtonKind

class OnClickOperationInfoAction(val viewModel: DiagramDetailViewModel, val operationInfos: List<MinoTo>) {
    suspend operator fun invoke() {
        if (viewModel.memberUseCase.getMemberType().canUse200Functions()) {
            val events = MinoToDetailInputArg.Specified(
                operationInfos,
                BackButtonKind.CLOSE
            )
            viewModel.navEventChannel.emit(events)
        } else {
            viewModel.screenChannel.emit(InductionFunction.TIMETABLE_OPERATION_INFO)
        }
    }
}
