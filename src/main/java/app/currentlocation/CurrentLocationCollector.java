/*
 * Coroutine block that writes each LocationMode it gets into the view model's state. invoke builds
 * a new instance through create holding the value, then runs invokeSuspend on it right away. Each
 * value therefore replaces the state within the same call, with no suspension point.
 */
package app.currentlocation;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.map3.LocationMode;

public final class CurrentLocationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create and read back in invokeSuspend with a cast to LocationMode.
     */
    public Object location$delegate;
    public final CurrentLocationViewModelData viewModel;

    public CurrentLocationCollector(CurrentLocationViewModelData viewModel, Continuation<? super CurrentLocationCollector> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        CurrentLocationCollector collector = new CurrentLocationCollector(viewModel, (Continuation) completion);
        collector.location$delegate = value;
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object locationMode, Object continuation) {
        // The cast to LocationMode throws ClassCastException for any other non-null type before a
        // new instance is made.
        return ((CurrentLocationCollector) (Object) create((LocationMode) locationMode, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        LocationMode locationMode = (LocationMode) this.location$delegate;
        // A null mode passes the cast and is written to the state as null.
        this.viewModel.getState().setValue(locationMode);
        return kotlin.Unit.INSTANCE;
    }
}
