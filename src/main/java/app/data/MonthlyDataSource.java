/*
 * Source of monthly step counts. getCalendarState() answers synchronously with a success result,
 * while loadMonth() and refresh() are suspend functions that take a Continuation.
 */
package app.data;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.activity.ApiResult;

import java.time.YearMonth;

import mileage.MonthlyStepCounts;

public interface MonthlyDataSource {
    ApiResult.SuccessResult getCalendarState();

    Object loadMonth(YearMonth yearMonth, Continuation<? super ApiResult<MonthlyStepCounts>> continuation);

    Object refresh(Continuation<? super Unit> continuation);
}
