/*
 * Coroutine step that receives one ApiResult, maps it with a HistoryMappingLambda built with 4,
 * and forwards the mapped result to the view model's onDeleteResult. Calling invoke builds a
 * separate instance through create with the result stored in value, then runs its invokeSuspend,
 * which completes without suspending and returns Unit.
 */
package com.lanretix.naviwalkplus.menu.history;

import app.activity.ApiResult;

import app.mystation.HistoryMappingLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The line table is empty because nothing in the body suspends.
 */
@DebugMetadata(c = "com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel$observeLoadResults$3", f = "HistoryEditListViewModel.kt", l = {}, m = "invokeSuspend")
public final class HistoryEditObserveLoadResults3 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HistoryEditListViewModel viewModel;
    // Only create assigns this; it stays null on a constructor-built instance, which therefore is
    // never the one that runs.
    public Object value;

    public HistoryEditObserveLoadResults3(HistoryEditListViewModel viewModel, Continuation<? super HistoryEditObserveLoadResults3> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Using a fresh instance per call stops one result from replacing another in value.
        HistoryEditObserveLoadResults3 copy = new HistoryEditObserveLoadResults3(this.viewModel, (Continuation) continuation);
        copy.value = value;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // Casting to ApiResult makes any other argument type fail here with ClassCastException.
        return ((HistoryEditObserveLoadResults3) (Object) create((ApiResult) apiResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown before the result is mapped.
        ResultKt.throwOnFailure(obj);
        ApiResult mappedResult = ((ApiResult) this.value).map(new HistoryMappingLambda(4));
        this.viewModel.onDeleteResult(mappedResult);
        return Unit.INSTANCE;
    }
}
