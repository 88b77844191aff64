/*
 * Coroutine body that turns each ApiResult of the my-station lookup into a LoadState and publishes
 * it on the view model's my-station state flow. A SuccessResult becomes LoadState.Success carrying
 * its data as a List. An ErrorResult becomes LoadState.Exception with a fixed resource text. As in
 * the sibling observers, create stores the value in result and invokeSuspend reads it.
 */
package app.diagram.register;

import app.activity.ApiResult;

import app.style.TextValue;


import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.view.DiagramRegisterTopViewModel$observeMyStation$1", f = "DiagramRegisterTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class MyStationObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Emitted ApiResult stored by create and cast back in invokeSuspend.
    public Object result;
    public final DiagramRegisterTopViewModel viewModel;

    public MyStationObserver(DiagramRegisterTopViewModel diagramRegisterTopViewModel, Continuation<? super MyStationObserver> completion) {
        super(2, (Continuation) completion);
        this.viewModel = diagramRegisterTopViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MyStationObserver myStationObserver = new MyStationObserver(this.viewModel, (Continuation) completion);
        myStationObserver.result = value;
        return (Continuation<Unit>) (Continuation) myStationObserver;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MyStationObserver myStationObserver = (MyStationObserver) (Object) create((ApiResult) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        myStationObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        ApiResult apiResult = (ApiResult) this.result;
        boolean isSuccess = apiResult instanceof ApiResult.SuccessResult;
        DiagramRegisterTopViewModel diagramRegisterTopViewModel = this.viewModel;
        if (isSuccess) {
            MutableStateFlow stateFlow = diagramRegisterTopViewModel.getMyStationState();
            // getData is cast to List without a check, so a payload of another type throws
            // ClassCastException here and no state is set.
            DiagramRegisterTopViewModel.LoadState.Success success = new DiagramRegisterTopViewModel.LoadState.Success((List) ((ApiResult.SuccessResult) apiResult).getData());
            // Calling getClass on the flow acts as a null check: a null flow throws
            // NullPointerException before setValue.
            stateFlow.getClass();
            stateFlow.setValue(success);
        } else {
            // Success and Exception are the only handled kinds; any other ApiResult subtype throws
            // NoWhenBranchMatchedException, so a new subtype needs its own branch here.
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }

            // Only a fixed resource text reaches the state; nothing from the ErrorResult itself is
            // passed on.
            DiagramRegisterTopViewModel.LoadState.Exception error = new DiagramRegisterTopViewModel.LoadState.Exception(new TextValue.ResourceText(2131951841));
            MutableStateFlow errorStateFlow = diagramRegisterTopViewModel.getMyStationState();
            errorStateFlow.getClass();
            errorStateFlow.setValue(error);
        }
        // Both branches replace the flow's value outright, so a later emission always overwrites
        // the earlier state.
        return Unit.INSTANCE;
    }
}
