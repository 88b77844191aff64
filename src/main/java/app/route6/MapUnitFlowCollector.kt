package app.route6

import kotlinx.coroutines.flow.FlowCollector

/** Maps a failed verify state to Unit. */
class MapUnitFlowCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast only checks the type; a non-Failed value throws before Unit is emitted.
        value as BillingSharedViewModel.VerifyState.Failed
        downstream.emit(Unit)
    }
}
