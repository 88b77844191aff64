package app.data;

import Jd.D_2;

import Nd.d;

import app.activity.ApiResult;

import java.time.YearMonth;

/**
 * getCalendarState answers at once. loadMonth and refresh take a continuation and may suspend.
 */
public interface MonthlyDataSource {
    ApiResult.SuccessResult getCalendarState();

    Object loadMonth(YearMonth yearMonth, LoadMonthContinuation continuation);

    Object refresh(d<? super D_2> continuation);
}
