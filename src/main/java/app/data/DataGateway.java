/*
 * Declares two suspend-style operations over a pair of MonthlyStepCounts values. Each takes a
 * Continuation and delivers an ApiResult that wraps a String.
 */
package app.data;

import app.activity.ApiResult;
import kotlin.coroutines.Continuation;
import mileage.MonthlyStepCounts;

public interface DataGateway {
    Object loadItems(MonthlyStepCounts monthlyStepCounts, MonthlyStepCounts monthlyStepCounts2, Continuation<? super ApiResult<String>> continuation);

    /**
     * Takes the same two inputs as loadItems, plus a boolean flag.
     */
    Object saveItems(MonthlyStepCounts monthlyStepCounts, MonthlyStepCounts monthlyStepCounts2, boolean z, Continuation<? super ApiResult<String>> continuation);
}
