/*
 * Acts as a filtering stage: any value that is not a failed verify state is dropped silently and
 * never reaches the downstream collector.
 */
package app.route6

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only failed verify states. */
class FilterIsInstanceFlowCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is BillingSharedViewModel.VerifyState.Failed) {
            downstream.emit(value)
        }
    }
}
