/*
 * For each train source, emits true downstream when the view model's target trains have a previous
 * train for it, and false otherwise.
 */
package app.diagram.sydelia

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg.TargetTrains.TrainSource
import kotlinx.coroutines.flow.FlowCollector

class TargetTrainFilter(
    val downstream: FlowCollector<Boolean>,
    val viewModel: SydeLiaListViewModel
) : FlowCollector<TrainSource> {

    override suspend fun emit(value: TrainSource) {
        // inputArg is read on every emission, so the result follows the view model's current
        // argument.
        val previousTrain = viewModel.inputArg.targetTrains.findPreviousTrain(value)
        downstream.emit(previousTrain != null)
    }
}
