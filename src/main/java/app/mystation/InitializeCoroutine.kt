package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.TransportLineViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 入力された駅の路線情報を取得する
 */
class InitializeCoroutine(
    private val receiver: TransportLineViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val thisRef = this.receiver
        // The lookup uses only the input node ID, tagged with the view model's call tag.
        thisRef.transportLineUseCase.fetchTransportLine(thisRef.inputArg.nodeId, thisRef.eventSource)
    }
}
