/*
 * Supplies monthly step data from Google Fit. Every call shares fitnessOptions, which asks for
 * read access to step count deltas. getCalendarState reports whether the last signed-in account
 * holds that permission, and loadMonth passes the month and an account built from those options to
 * AuthRepository. refresh makes sure a cumulative step recording subscription exists.
 */
package app.datasource

import android.content.Context
import app.activity.ApiResult
import app.auth3.AuthRepository
import app.data.MonthlyDataSource
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import java.time.YearMonth
import kotlin.coroutines.suspendCoroutine

class StepCountLocalSource(
    private val context: Context,
    private val stepCountProvider: AuthRepository,
) : MonthlyDataSource {
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(
            DataType.TYPE_STEP_COUNT_DELTA,
            FitnessOptions.ACCESS_READ,
        )
        .build()

    override fun getCalendarState() = ApiResult.SuccessResult(
        GoogleSignIn.hasPermissions(
            GoogleSignIn.getLastSignedInAccount(context),
            fitnessOptions,
        ),
        null,
    )

    override suspend fun loadMonth(month: YearMonth) =
        stepCountProvider.fetchMonthlyRecords(
            context,
            GoogleSignIn.getAccountForExtension(context, fitnessOptions),
            month,
        )

    override suspend fun refresh() {
        val recordingClient = Fitness.getRecordingClient(
            context,
            GoogleSignIn.getAccountForExtension(context, fitnessOptions),
        )

        // Suspends until the listing answers: StepSubscriptionCheck resumes with whether a
        // cumulative step subscription exists, and FalseOnFailureListener resumes with false, so a
        // failed lookup falls through to subscribing.
        val isSubscribed = suspendCoroutine<Boolean> { continuation ->
            recordingClient
                .listSubscriptions()
                .addOnSuccessListener(StepSubscriptionCheck(continuation))
                .addOnFailureListener(FalseOnFailureListener(continuation))
        }
        if (isSubscribed) return

        // The returned task is not awaited, so refresh returns as soon as the request is made.
        recordingClient.subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
    }
}
