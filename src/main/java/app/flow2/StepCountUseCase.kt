/*
 * Acts as a facade over a ConfigSource. Requests go through its secondary side, and result streams
 * come from its primary side, each one selected by a Placeholder tag.
 */
package app.flow2

import app.activity.ApiResult
import app.activity.Placeholder
import app.mileage.ConfigSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import mileage.MonthlyStepCounts
import java.time.YearMonth

class StepCountUseCase(private val repository: ConfigSource) : DualStateSource {

    /**
     * Both state accessors return this same instance.
     */
    override fun primaryState() = this
    override fun secondaryState() = this
    
    suspend fun clearMonth(t: Placeholder) {
        repository.getSecondary().checkPermission(t)
    }

    suspend fun saveMonthlyStepCount(
        month: YearMonth,
        t: Placeholder
    ) {
        repository.getSecondary().fetchMonthlyStepCount(month, t)
    }

    fun observeSyncFlag(t: Placeholder): Flow<ApiResult<Boolean>> {
        // The unchecked cast only relabels the generic type. A mismatched element type would fail
        // later, where values are read.
        @Suppress("UNCHECKED_CAST")
        return repository.getPrimary().observeCheckPermissionResult(t) as Flow<ApiResult<Boolean>>
    }

    /**
     * Each call builds a new filtered view over the shared monthlyResults stream that keeps only
     * results tagged t.
     */
    fun observeMonthlyStepCount(t: Placeholder): MonthlyStepCountFlow {
        @Suppress("UNCHECKED_CAST")
        return MonthlyStepCountFlow(repository.getPrimary().monthlyResults.asSharedFlow() as Flow<ApiResult<MonthlyStepCounts>>, t)
    }

    suspend fun updateStepCounts() {
        repository.getSecondary().requestPermission()
    }
}
