/*
 * Coroutine block that takes an ApiResult. When the result is a SuccessResult, it writes the
 * result's data, as a List, into the view model's POI input flow, and it ignores any other result.
 * invoke makes a fresh instance through create, holding the value, and runs invokeSuspend on it at
 * once, so each value is handled by its own instance without suspending.
 */
package app.calretia;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

public final class ObserveEventsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend reads it back and casts it to ApiResult.
     */
    public Object event$delegate;
    public final CalreTiaViewModel viewModel;

    public ObserveEventsCollector(CalreTiaViewModel calreTiaViewModel, Continuation<? super ObserveEventsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = calreTiaViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ObserveEventsCollector collector = new ObserveEventsCollector(this.viewModel, (Continuation) completion);
        collector.event$delegate = value;
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // The argument passed to invokeSuspend is Unit, a success value, so throwOnFailure never
        // throws on this path.
        return ((ObserveEventsCollector) (Object) create((ApiResult) apiResult, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.event$delegate;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The data is cast to List without a check, so data of another type throws
            // ClassCastException here.
            this.viewModel.getPoiInputFlow().setValue((java.util.List) ((ApiResult.SuccessResult) apiResult).getData());
        }
        return kotlin.Unit.INSTANCE;
    }
}
