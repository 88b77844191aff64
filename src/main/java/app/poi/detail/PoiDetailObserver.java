/*
 * Coroutine body that reacts to one ApiResult for a POI detail view model: a success emits the
 * returned data as the POI, and an error emits the POI from the view model's input argument.
 * create makes a fresh instance that holds the argument in L$0, and invoke runs that instance at
 * once.
 */
package app.poi.detail;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel$observePoiDetail$1", f = "PoiDetailConfirmViewModel.kt", l = {}, m = "invokeSuspend")
public final class PoiDetailObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // The ApiResult handed to create, read once by invokeSuspend.
    public Object L$0;
    public final PoiDetailConfirmViewModel this$0;

    public PoiDetailObserver(PoiDetailConfirmViewModel h2, Continuation<? super PoiDetailObserver> dVar) {
        super(2, (Continuation) dVar);
        this.this$0 = h2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        PoiDetailObserver poiDetailObserver = new PoiDetailObserver(this.this$0, (Continuation) dVar);
        poiDetailObserver.L$0 = obj;
        return (Continuation<Unit>) (Continuation) poiDetailObserver;
    }

    @Override
    public final Object invoke(Object result, Object dVar) {
        // Each call gets its own instance, so separate invocations never share L$0.
        return ((PoiDetailObserver) (Object) create(result, (Continuation) dVar)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.L$0;
        if (apiResult instanceof ApiResult.SuccessResult) {
            this.this$0.emitPoiDetail((Poi) ((ApiResult.SuccessResult) apiResult).getData());
        } else if (!(apiResult instanceof ApiResult.ErrorResult)) {
            // Reached for null or for any ApiResult that is neither a success nor an error.
            throw new NoWhenBranchMatchedException();
        } else {
            // on error, fall back to the poi passed in as argument
            this.this$0.emitPoiDetail(this.this$0.inputArg.getPoi());
        }
        return Unit.INSTANCE;
    }
}
