/*
 * Turns each upstream train source into a Boolean that tells whether the view model's target
 * trains yield a next train for it.
 */
package app.diagram.sydelia

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import kotlinx.coroutines.flow.FlowCollector

/**
 * 対象列車から次の列車が見つかるかどうかをダウンストリームに流す[FlowCollector]
 */
internal class TargetTrainCheckCollector<T>(
    private val downstream: FlowCollector<Any>,
    private val sydeLiaList: SydeLiaListViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val trainSource = value as SydeLiaListInputArg.TargetTrains.TrainSource
        val nextTrain = sydeLiaList.inputArg.targetTrains.findNextTrain(trainSource)
        // Emits true only when findNextTrain returns non-null, and a null result emits false
        // instead of skipping the item.
        downstream.emit(nextTrain != null)
    }
}
