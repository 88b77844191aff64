/*
 * Success listener for a subscription listing. It resumes the continuation with true when any
 * subscription has the cumulative step count type, and with false otherwise, including for an
 * empty list.
 */
package app.datasource

import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Subscription
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StepSubscriptionCheck(
    private val continuation: Continuation<Boolean>,
) : (List<Subscription>) -> Unit {
    override fun invoke(subscriptions: List<Subscription>) {
        continuation.resume(
            subscriptions
                .firstOrNull { subscription -> subscription.dataType == DataType.TYPE_STEP_COUNT_CUMULATIVE } != null,
        )
    }
}
