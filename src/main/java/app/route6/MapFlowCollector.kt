package app.route6

import kotlinx.coroutines.flow.FlowCollector

/** Maps a failed verify state to its failure. */
class MapFlowCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-Failed value, null included, makes this cast throw, so filter upstream.
        val failure = (value as BillingSharedViewModel.VerifyState.Failed).failure
        downstream.emit(failure)
    }
}
