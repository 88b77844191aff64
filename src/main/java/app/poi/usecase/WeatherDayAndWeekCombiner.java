package app.poi.usecase;

import app.activity.ApiResult;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.poi.WeatherUseCase$observeAroundWeatherDayAndWeekResult$dayAndWeekFlow$1", f = "WeatherUseCase.kt", l = {}, m = "invokeSuspend")
public final class WeatherDayAndWeekCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ApiResult first;
    public ApiResult second;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ApiResult apiResult = (ApiResult) obj;
        ApiResult apiResult2 = (ApiResult) obj2;
        // Each call builds a fresh instance so concurrent pairs of inputs never share fields; 3
        // counts the two values plus the continuation.
        WeatherDayAndWeekCombiner suspendLambda = new WeatherDayAndWeekCombiner(3, (Continuation) obj3);
        suspendLambda.first = apiResult;
        suspendLambda.second = apiResult2;
        return suspendLambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before any result is built.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = this.first;
        ApiResult apiResult2 = this.second;
        if ((apiResult instanceof ApiResult.SuccessResult) && (apiResult2 instanceof ApiResult.SuccessResult)) {
            return new ApiResult.SuccessResult(new Pair(((ApiResult.SuccessResult) apiResult).getData(), ((ApiResult.SuccessResult) apiResult2).getData()), null);
        }
        // pass on the first result if it is an error, else the second one
        ApiResult result = (ApiResult.ErrorResult) (!(apiResult instanceof ApiResult.ErrorResult) ? null : apiResult);
        // If the first input is not an error, the second is returned whatever its kind. For
        // example, it may be a success when the first was neither error nor success. A null second
        // fails.
        if (result == null) {
            if (apiResult2 == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            result = apiResult2;
        }
        return result;
    }

    public WeatherDayAndWeekCombiner(int i, Continuation continuation) {
        super(i, continuation);
    }
}
