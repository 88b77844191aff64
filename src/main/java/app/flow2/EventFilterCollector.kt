/*
 * Passes on to the downstream collector only the results whose callTag equals the use case's
 * lastMonthKey.
 */
package app.flow2

import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import mileage.MonthlyStepCounts

class EventFilterCollector(
    private val downstream: FlowCollector<ApiResult<MonthlyStepCounts>>,
    private val useCase: NaviMileageUseCase
) : FlowCollector<ApiResult<MonthlyStepCounts>> {

    override suspend fun emit(value: ApiResult<MonthlyStepCounts>) {
        // Results with any other tag are dropped without being emitted.
        if (value.callTag == useCase.lastMonthKey) {
            downstream.emit(value)
        }
    }
}
