/*
 * Consumes each ApiResult that the stop station list view model collects. It hides the UI state
 * first. On success it launches UpdateStateSuspend to store the loaded data; on error it builds a
 * SydeLiaListInitAction and launches ShowErrorDialogSuspend with it. Both follow-ups run as
 * separate coroutines in the view model's scope.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import app.diagram.sydelia.SydeLiaListInitAction;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel$1", f = "SydeLiaListViewModel.kt", l = {}, m = "invokeSuspend")
public final class StateCollectorSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;
    public final SydeLiaListViewModel viewModel;

    public StateCollectorSuspend(SydeLiaListViewModel viewModel, Continuation cont) {
        super(2, cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object event, Continuation cont) {
        StateCollectorSuspend t = new StateCollectorSuspend(this.viewModel, cont);
        t.event = event;
        return (Continuation)t;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        return ((StateCollectorSuspend)this.create((ApiResult)event, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        ApiResult event = (ApiResult)this.event;
        SydeLiaListViewModel viewModel = this.viewModel;
        // Runs before the type check, so it also happens for an event that then throws.
        viewModel.uiState.hide();
        // The event is passed on as it is; UpdateStateSuspend casts it to SuccessResult, which
        // holds only because this branch checked it.
        if (event instanceof ApiResult.SuccessResult) {
             kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateStateSuspend (viewModel, event, null));
        }
        else if (event instanceof ApiResult.ErrorResult) {
            // showContents is true once refreshTrigger holds a value, such as a result written by
            // UpdateStateSuspend, and false while it is still null.
            boolean showContents = !(viewModel.refreshTrigger.getValue() == null);
            SydeLiaListInitAction result2 = new SydeLiaListInitAction(showContents, viewModel);
             kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowErrorDialogSuspend(result2, viewModel, null));
        }
        else { throw new NoWhenBranchMatchedException(); }

        return Unit.INSTANCE;
    }

}
