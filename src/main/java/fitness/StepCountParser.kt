/*
 * Turns a DataReadResponse from the fitness API into MonthlyStepCounts for one month and resumes
 * the waiting continuation with a SuccessResult. Each bucket yields exactly one StepCount, built
 * from the first data point of its first data set only.
 */
package fitness

import app.activity.ApiResult
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import com.lanretix.naviwalkplus.domainmodel.mileage.StepCount
import mileage.MonthlyStepCounts
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StepCountParser(
    private val continuation: Continuation<ApiResult<MonthlyStepCounts>>,
    private val month: YearMonth,
) : Function1<DataReadResponse, Unit> {

    // Step counts from a "user_input" stream are counted as zero.
    private val filterUserInput: Boolean = true

    override fun invoke(response: DataReadResponse) {
        val steps = response.buckets.map { bucket ->
            val stepCount = bucket.dataSets.firstOrNull()?.dataPoints?.firstOrNull()?.let {
                // A bucket with no data set or no point counts as 0 and is kept rather than
                // dropped, so the list keeps one entry per bucket.
                if (filterUserInput && it.originalDataSource.streamName.contains("user_input")) 0
                else it.getValue(Field.FIELD_STEPS).asInt()
            } ?: 0
            // getStartTime(DAYS) gives whole days since the epoch, which LocalDate.ofEpochDay
            // turns into the calendar date for that bucket.
            StepCount(LocalDate.ofEpochDay(bucket.getStartTime(TimeUnit.DAYS)), stepCount)
        }
        val monthlyStepCounts = MonthlyStepCounts(month = month, stepCounts = steps)
        continuation.resume(ApiResult.SuccessResult(monthlyStepCounts, null))
    }

}
