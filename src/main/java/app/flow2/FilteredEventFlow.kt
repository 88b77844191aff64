/*
 * Filters a result flow down to the values tagged with the use case's thisMonthKey.
 */
package app.flow2

import app.activity.ApiResult
import mileage.MonthlyStepCounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredEventFlow(private val flow: Flow<ApiResult<MonthlyStepCounts>>, val useCase: NaviMileageUseCase) : Flow<ApiResult<MonthlyStepCounts>> {
    override suspend fun collect(
        collector: FlowCollector<ApiResult<MonthlyStepCounts>>
    ) {
        // Each collect call collects the source again. Values that do not match are skipped, and
        // the flow keeps running.
        flow.collect { value ->
            if (value.callTag == useCase.thisMonthKey) {
                collector.emit(value)
            }
        }
    }

}
