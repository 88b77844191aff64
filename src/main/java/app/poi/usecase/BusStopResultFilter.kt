/*
 * Filters a bus-stop result flow down to one search condition by wrapping each downstream
 * collector in a private collector that compares tags.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the results whose call tag matches the given search condition.
class BusStopResultFilter(private val upstream: Flow<ApiResult<AroundPoiList>>, private val type: Placeholder) :
    Flow<ApiResult<AroundPoiList>> {

    override suspend fun collect(collector: FlowCollector<ApiResult<AroundPoiList>>) {
        // Each collect call builds a fresh wrapper, so one filter instance can be collected many
        // times independently.
        upstream.collect(BusStopResultFlowCollector(collector, type))
    }

    private class BusStopResultFlowCollector(
        private val downstream: FlowCollector<ApiResult<AroundPoiList>>,
        private val type: Placeholder
    ) : FlowCollector<ApiResult<AroundPoiList>> {

        override suspend fun emit(value: ApiResult<AroundPoiList>) {
            // The tags are compared with ==, so the tag type's equals decides; values that don't
            // match are dropped, not held back.
            if (value.callTag == type) {
                downstream.emit(value)
            }
        }
    }
}
