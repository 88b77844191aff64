/*
 * A flow view that forwards only the source results whose callTag equals the tag fixed at
 * construction.
 */
package app.flow2

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mileage.MonthlyStepCounts

class MonthlyStepCountFlow(private val source: Flow<ApiResult<MonthlyStepCounts>>, private val callTag: Placeholder)
    : Flow<ApiResult<MonthlyStepCounts>> {
    override suspend fun collect(
        collector: FlowCollector<ApiResult<MonthlyStepCounts>>
    ) {
        // Values with another tag are dropped, while completion and exceptions from the source
        // pass through to the collector unchanged.
        source.collect { value ->
            if(value.callTag == callTag){
                collector.emit(value)
            }
        }
    }
}
