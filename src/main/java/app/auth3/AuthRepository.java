/*
 * Repository that loads monthly step counts for a signed-in Google account.
 */
package app.auth3;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.time.YearMonth;

import app.activity.ApiResult;
import kotlin.coroutines.Continuation;
import mileage.MonthlyStepCounts;

public interface AuthRepository {
    /**
     * Suspend function in Java form: returns an ApiResult of the month's counts or the suspension
     * marker.
     */
    Object fetchMonthlyRecords(Context context, GoogleSignInAccount account, YearMonth yearMonth, Continuation<? super ApiResult<MonthlyStepCounts>> continuation);

}
