/*
 * Stores the data of a successful SydeLiaUpdateResult load into the view model's refreshTrigger
 * flow. StateCollectorSuspend launches it only for a SuccessResult. The cast in invokeSuspend
 * depends on that, and any other result would fail with ClassCastException.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist;

import app.activity.ApiResult;
import kotlin.ResultKt;
import kotlin.Unit;
import app.sydelia.SydeLiaUpdateResult;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel$1$1", f = "SydeLiaListViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SydeLiaListViewModel viewModel;
    public final ApiResult<SydeLiaUpdateResult> result;

    public UpdateStateSuspend(SydeLiaListViewModel viewModel, ApiResult<SydeLiaUpdateResult> result, Continuation cont) {
        super(2, cont);
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public final Continuation create(Object scope, Continuation cont) {
        // The scope argument is dropped; the view model and the result carry over to each new
        // instance.
        return (Continuation)(new UpdateStateSuspend(this.viewModel, this.result, cont));
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((UpdateStateSuspend)this.create((CoroutineScope)scope, (Continuation)cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow refreshTrigger = this.viewModel.refreshTrigger;
        ApiResult.SuccessResult success = (ApiResult.SuccessResult)this.result;

        // retry the compare-and-set until the loaded data replaces the current value
        while(true) {
            Object current = refreshTrigger.getValue();
            SydeLiaUpdateResult currentResult = (SydeLiaUpdateResult)current;
            // compareAndSet fails only if another writer changed the value after getValue. The
            // loop then rereads it and tries again. Because the new value does not depend on the
            // old one, the first successful set ends the method.
            if (refreshTrigger.compareAndSet(current, (SydeLiaUpdateResult)success.getData())) {
                return Unit.INSTANCE;
            }

            success = (ApiResult.SuccessResult)this.result;
        }
    }
}
