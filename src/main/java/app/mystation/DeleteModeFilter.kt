package app.mystation

import kotlinx.coroutines.flow.FlowCollector
import app.mystation.list.MyStationListMode
import app.ui.routemodel.MyStationListUiModel

/** Maps each MyStationListUiModel to whether it is in delete mode and emits that to the wrapped collector */
internal class DeleteModeFilter(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<MyStationListUiModel> {
    /**
     * Only DELETE maps to true; every other mode, NORMAL included, gives false.
     */
    override suspend fun emit(value: MyStationListUiModel) {
        upstream.emit(value.mode == MyStationListMode.DELETE)
    }
}
