/*
 * Merges two ApiResult values into one. When both succeed, the output is a success carrying a Pair
 * of both data values. Otherwise it is the first input if that is an error, and the second input
 * if not. The class is a suspending three-argument function: invoke builds a fresh instance
 * holding the two inputs and runs invokeSuspend at once, and no path suspends.
 */
package app.poi.usecase;

import app.activity.ApiResult;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.poi.HomeOfficeUseCase$observeHomeAndOffice$1", f = "HomeOfficeUseCase.kt", l = {}, m = "invokeSuspend")
public final class HomeOfficeCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke just before invokeSuspend reads them; each call gets its own instance, so
    // calls share no state.
    public ApiResult first;
    public ApiResult second;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ApiResult apiResult = (ApiResult) obj;
        ApiResult apiResult2 = (ApiResult) obj2;
        HomeOfficeCombiner suspendLambda = new HomeOfficeCombiner(3, (Continuation) obj3);
        suspendLambda.first = apiResult;
        suspendLambda.second = apiResult2;
        return suspendLambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resumed value is a failure; invoke always passes Unit, so nothing
        // is thrown on that path.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = this.first;
        ApiResult apiResult2 = this.second;
        // E.g. success(a) and success(b) give success(Pair(a, b)), while success(a) and error(e)
        // skip this branch and return error(e) below.
        if ((apiResult instanceof ApiResult.SuccessResult) && (apiResult2 instanceof ApiResult.SuccessResult)) {
            return new ApiResult.SuccessResult(new Pair(((ApiResult.SuccessResult) apiResult).getData(), ((ApiResult.SuccessResult) apiResult2).getData()), null);
        }
        // pass on the first result if it is an error, else the second one
        ApiResult result = (ApiResult.ErrorResult) (!(apiResult instanceof ApiResult.ErrorResult) ? null : apiResult);
        if (result == null) {
            // Reached only when the first input is not an error, so a null second input throws
            // instead of being returned.
            if (apiResult2 == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            result = apiResult2;
        }
        return result;
    }

    // Arity 3 matches the three arguments of Function3 (two results plus the continuation).
    public HomeOfficeCombiner(int i, Continuation continuation) {
        super(i, continuation);
    }
}
