package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 入力された駅の路線情報を取得する
 */
class InitializeCoroutine(
    private val receiver: MyStationLineSelectViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val thisRef = this.receiver
        // The lookup uses only the input node ID, with null as the second argument.
        thisRef.transportLineUseCase.value.fetchTransportLine(thisRef.inputArg.nodeId, null)
    }
}
