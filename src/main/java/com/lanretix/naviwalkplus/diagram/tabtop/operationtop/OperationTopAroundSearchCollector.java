/*
 * Turns each nearby operation search result into the OperationListResult held in the view model's
 * operation list flow. Each emission runs on a fresh instance made by create and completes without
 * suspending. The snackbar is hidden first on every result. Then a success keeps only the leading
 * items, and an error becomes a text message whose source depends on the exception type.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.operationtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;

import app.location.LocationStatusMessageKt;

import app.map3.MapException;


import app.style.TextValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel$observeAroundOperationSearch$1", f = "OperationTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OperationTopAroundSearchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Result handed to create for this run; read once by invokeSuspend.
    public Object value;
    public final OperationTopViewModel viewModel;

    public OperationTopAroundSearchCollector(final OperationTopViewModel operationTopViewModel, final kotlin.coroutines.Continuation<? super OperationTopAroundSearchCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = operationTopViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(final Object value, final kotlin.coroutines.Continuation<?> continuation) {
        final OperationTopAroundSearchCollector aroundSearchCollector = new OperationTopAroundSearchCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        aroundSearchCollector.value = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) aroundSearchCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((OperationTopAroundSearchCollector) (Object) this.create((ApiResult) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final OperationTopViewModel viewModel = this.viewModel;
        // Hidden before the branch, so this happens for success, for error, and even for an
        // unknown result that later throws.
        viewModel.snackbar.hide();
        final MutableStateFlow operationListFlow = viewModel.getOperationListFlow();
        if (apiResult instanceof ApiResult.SuccessResult) {
            // 周辺の運行情報は先頭 3 件のみ表示する
            final List data = kotlin.collections.CollectionsKt.take((Iterable) ((ApiResult.SuccessResult) apiResult).getData(), 3);
            final OperationTopViewModel.OperationListResult.Success success = new OperationTopViewModel.OperationListResult.Success((List<LineOperation>) data);
            operationListFlow.setValue(success);
            return kotlin.Unit.INSTANCE;
        }
        Object o2 = null;
        if (apiResult instanceof ApiResult.ErrorResult) {
            final Exception exception = ((ApiResult.ErrorResult) apiResult).getException();
            OperationTopViewModel.OperationListResult.Exception failure;
            if (exception instanceof MapException) {
                // A MapException carries an outcome that is turned into a message string and
                // wrapped as raw text, so this error shows a message built from that outcome
                // rather than the fixed resource text.
                o2 = LocationStatusMessageKt.toMessage(((MapException) exception).outcome);
                o2 = TextValue.Companion.raw((String) o2);
                failure = new OperationTopViewModel.OperationListResult.Exception((TextValue) o2);
            }
            else {
                // Every other exception falls back to one fixed resource text.
                o2 = new TextValue.ResourceText(2131951841);
                failure = new OperationTopViewModel.OperationListResult.Exception((TextValue) o2);
            }
            operationListFlow.setValue(failure);
            return kotlin.Unit.INSTANCE;
        }
        // Reached only when the result is neither success nor error; the flow keeps its previous
        // value.
        throw new NoWhenBranchMatchedException();
    }
}
