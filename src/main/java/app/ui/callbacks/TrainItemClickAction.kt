/*
 * Handles a tap on one train in a diagram detail timetable. For non-free members it builds a list
 * argument from the view model's input, the tapped operation and the timetable, then emits it.
 * Free members get an induction screen event instead.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.route4.InductionFunction
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import kotlinx.coroutines.launch

class TrainItemClickAction(
    private val viewModel: DiagramDetailViewModel,
    private val timetable: Timetable,
    private val operation: TimetableOperation,
) {
    /**
     * Suspends while reading the member type and, on the free path, while emitting to
     * screenChannel.
     */
    suspend fun onClickTrainItem() {
        val isFreeUser = viewModel.memberUseCase.getMemberType().isFreeUser()
        if (isFreeUser.not()) {
            // Bus location is enabled only when the diagram's mobility type is BUS; every other
            // type passes false.
            val isBus = viewModel.diagramDetailInput.mobilityType == MobilityType.BUS
            val pos = viewModel.diagramDetailInput.node
            val input = SydeLiaListInputArg.FromDiagramDetail(
                targetNode = pos,
                targetTrains = SydeLiaListInputArg.TargetTrains.createFromTimetable(
                    operation.transport.specificId,
                    operation.time,
                    timetable
                ),
                hasTrainCarsCongestionLine = timetable.trainCars,
                withBottomNavigation = viewModel.diagramDetailInput.withBottomNavigation,
                enableBusLocation = isBus
            )
            // The emit runs in a new coroutine in the view model's scope, so this method returns
            // without waiting for it.
            viewModel.viewModelScope.launch {
                viewModel.toastChannel.emit(input)
            }
        } else {
            // Free users are sent to the induction screen instead of the stop station list
            viewModel.screenChannel.emit(InductionFunction.STATION_LIST)
        }
    }
}
