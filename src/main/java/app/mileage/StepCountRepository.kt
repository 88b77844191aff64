/*
 * Turns step-count data source calls into tagged results on shared flows. Permission checks and
 * monthly loads stamp each result with the caller's tag and then emit it. Permission results stay
 * private and are read through observeCheckPermissionResult, which filters by tag so that a caller
 * sees only its own answers. requestPermission emits nothing.
 */
package app.mileage

import app.activity.ApiResult
import app.activity.Placeholder
import app.data.MonthlyDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import java.time.YearMonth

class StepCountRepository(
    private val stepCountDataSource: MonthlyDataSource
) : ConfigSource {

    override fun getPrimary(): StepCountRepository {
        return this
    }

    override fun getSecondary(): StepCountRepository {
        return this
    }

    /**
     * This flow keeps no replay, so an observer must already be collecting when checkPermission
     * emits, or that result is lost.
     */
    private val permissionResults = MutableSharedFlow<ApiResult<*>>()
    val monthlyResults = MutableSharedFlow<ApiResult<*>>()

    suspend fun requestPermission() {
        stepCountDataSource.refresh()
    }

    suspend fun checkPermission(callTag: Placeholder) {
        val status = stepCountDataSource.getCalendarState()
        val wrapResponse = status.withTag(callTag)
        permissionResults.emit(wrapResponse)
    }

    suspend fun fetchMonthlyStepCount(targetMonth: YearMonth, callTag: Placeholder) {
        val trendData = stepCountDataSource.loadMonth(targetMonth)
            .withTag(callTag)
        monthlyResults.emit(trendData)
    }

    fun observeCheckPermissionResult(targetTag: Placeholder): Flow<ApiResult<*>> {
        val sharedResults = permissionResults.asSharedFlow()
        // 指定したタグを持つ結果だけを下流へ流す
        return flow {
            // Each collection of the returned flow subscribes anew, and the filter re-emits
            // matching results into this flow's collector.
            sharedResults.collect(PermissionResultFilter(this, targetTag))
        }
    }
}
