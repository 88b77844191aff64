/*
 * Reads one month of step totals from the Google Fit history client and suspends the caller until
 * the read succeeds or fails. The request aggregates step-count deltas into one-day buckets.
 * StepCountParser turns a success into the result, and FailureResumer resumes the caller on
 * failure.
 */
package app.auth3

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import fitness.FailureResumer
import fitness.StepCountParser
import app.activity.ApiResult
import mileage.MonthlyStepCounts
import java.time.YearMonth
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine

/**
 * Google Fit から歩数履歴を読み出すリポジトリ
 */
class StepHistoryReader : AuthRepository {

    /**
     * 月単位での歩数レコードの集約
     */
    override suspend fun fetchMonthlyRecords(
        context: Context, account: GoogleSignInAccount, month: YearMonth,
    ): ApiResult<MonthlyStepCounts> = suspendCoroutine { continuation ->

        val from = month.atDay(1)
        // The end is the first day of the next month, so a 31-day month gives a 31-day range; both
        // ends are epoch days passed with TimeUnit.DAYS.
        val to = month.plusMonths(1L).atDay(1)

        Fitness.getHistoryClient(context, account).readData(
            DataReadRequest.Builder().aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .setTimeRange(from.toEpochDay(), to.toEpochDay(), TimeUnit.DAYS)
                .bucketByTime(1, TimeUnit.DAYS).build()
        ).addOnSuccessListener { StepCountParser(continuation, month).invoke(it) }
            .addOnFailureListener(FailureResumer(continuation))
    }

    companion object {
        /**
         * One shared instance; the class keeps no state between calls.
         */
        val instance = StepHistoryReader()
    }
}
