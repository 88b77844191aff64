package app.poi.usecase

import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each delete result to whether the delete succeeded.
 */
class DeleteResultMapFlow<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value is ApiResult.SuccessResult<*>)
    }
}
