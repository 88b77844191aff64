/*
 * Turns each my-station result into the MyStationState held in the view model's myStationSelection
 * flow, then asks the view model to check readiness. Each emission runs on a fresh instance made
 * by create, and the body finishes without suspending. Success carries the station list, and any
 * error becomes one ErrorState with a fixed resource text.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;


import app.style.TextValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeMyStation$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramTopMyStationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Result handed to create for this run; read once by invokeSuspend.
    public Object value;
    public final DiagramTopViewModel viewModel;

    public DiagramTopMyStationCollector(final DiagramTopViewModel diagramTopViewModel, final kotlin.coroutines.Continuation<? super DiagramTopMyStationCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = diagramTopViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(final Object value, final kotlin.coroutines.Continuation<?> continuation) {
        final DiagramTopMyStationCollector myStationCollector = new DiagramTopMyStationCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        myStationCollector.value = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) myStationCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((DiagramTopMyStationCollector) (Object) this.create((ApiResult) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final boolean b = apiResult instanceof ApiResult.SuccessResult;
        final DiagramTopViewModel viewModel = this.viewModel;
        if (b) {
            final MutableStateFlow myStationSelection = viewModel.myStationSelection;
            // The data is cast to List unchecked and passed through as it is.
            myStationSelection.setValue(new DiagramTopViewModel.MyStationState.SuccessState((List) ((ApiResult.SuccessResult) apiResult).getData()));
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                // Thrown before the readiness check, so an unknown result type neither changes
                // state nor triggers notifyIfReady.
                throw new NoWhenBranchMatchedException();
            }
            final MutableStateFlow myStationSelection = viewModel.myStationSelection;
            // The error's exception is not inspected; every error gets the same message.
            final DiagramTopViewModel.MyStationState.ErrorState errorState = new DiagramTopViewModel.MyStationState.ErrorState(new TextValue.ResourceText(2131951841));
            myStationSelection.setValue(errorState);
        }
        // Runs after both branches, so readiness is re-checked on every success or error, with the
        // flow already holding the new state.
        viewModel.notifyIfReady(viewModel.readyChecker);
        return kotlin.Unit.INSTANCE;
    }
}
