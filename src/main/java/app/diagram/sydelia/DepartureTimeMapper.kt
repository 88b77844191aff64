/*
 * Turns each update into a list UI model that carries only the focused item's departure time,
 * formatted as HH:mm text, and passes it to the downstream collector.
 */
package app.diagram.sydelia

import app.sydelia.SydeLiaUpdateResult
import app.map.gl.DateTimeUtils
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import raltefen.TimeFormat
import kotlinx.coroutines.flow.FlowCollector

class DepartureTimeMapper(
    val downstream: FlowCollector<SydeLiaListUiModel>
) : FlowCollector<SydeLiaUpdateResult> {

    override suspend fun emit(value: SydeLiaUpdateResult) {
        val result = value.sydeLiaResult
        // focusIndex must be a valid index into items, or this line throws before anything is
        // emitted.
        val focusedItem: SydeLiaItem = result.items[result.focusIndex]
        // A null departure time leaves departureTimeText null instead of being formatted.
        val departureTimeJapanese = focusedItem.departureTime?.let { DateTimeUtils.formatJapanese(it, TimeFormat.HHmm_colon) }

        val uiModel = SydeLiaListUiModel(
            departureTimeText = departureTimeJapanese
        )

        downstream.emit(uiModel)
    }
}
