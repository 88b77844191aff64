/*
 * Wraps an upstream flow of history results so that each emission passes through an intermediate
 * collector before reaching the real downstream collector. Collecting the wrapper collects
 * upstream with that collector, so transfer-only filtering is applied one emission at a time, with
 * nothing buffered.
 */
package app.usecase

import app.activity.ApiResult
import app.factory.PoiHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryResultFlow(
    private val upstream: Flow<ApiResult<List<PoiHistory>>>,
    private val isTransferOnly: Boolean
) : Flow<ApiResult<List<PoiHistory>>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<List<PoiHistory>>>) {
        upstream.collect(HistoryResultCollector(collector, isTransferOnly))
    }

    // Filters the list to transfer POIs only when requested; otherwise passes the result through.
    class HistoryResultCollector(
        private val downstream: FlowCollector<ApiResult<List<PoiHistory>>>,
        private val isTransferOnly: Boolean
    ) : FlowCollector<ApiResult<List<PoiHistory>>> {
        /**
         * Every emission is cast to SuccessResult, so any other ApiResult variant ends collection
         * with a ClassCastException instead of being passed on.
         */
        override suspend fun emit(poiHistories: ApiResult<List<PoiHistory>>) {
            downstream.emit(
                (poiHistories as ApiResult.SuccessResult).let { result ->
                    if (isTransferOnly) result.map(TransferPoiFilter) else result
                }
            )
        }
    }
}
