/*
 * Turns each auto-complete search result into the UI state held in the view model's
 * autoCompleteQuery flow. Every emission gets a fresh instance from create, which stores the
 * result in value before invokeSuspend reads it. The body never suspends, so invoke finishes the
 * whole mapping at once. The current search keyword is checked before the result, and then
 * success, NotRegistered errors and other errors each map to their own state.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;

import app.location.RegisterError;


import app.style.TextValue;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeAutoCompleteSearch$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramTopAutoCompleteSearchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The ApiResult being handled; set only by create on the new instance.
    public Object value;
    public final DiagramTopViewModel viewModel;

    public DiagramTopAutoCompleteSearchCollector(final DiagramTopViewModel diagramTopViewModel, final kotlin.coroutines.Continuation<? super DiagramTopAutoCompleteSearchCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = diagramTopViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(final Object value, final kotlin.coroutines.Continuation<?> continuation) {
        final DiagramTopAutoCompleteSearchCollector autoCompleteSearchCollector = new DiagramTopAutoCompleteSearchCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        autoCompleteSearchCollector.value = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) autoCompleteSearchCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Builds a fresh instance for this result and runs it straight away, returning Unit.
        return ((DiagramTopAutoCompleteSearchCollector) (Object) this.create((ApiResult) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any state is written.
        kotlin.ResultKt.throwOnFailure(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final DiagramTopViewModel viewModel = this.viewModel;
        final MutableStateFlow autoCompleteQuery = viewModel.autoCompleteQuery;
        // 検索語が空のときは候補を空にする
        if (((String) viewModel.searchKeyword.getValue()).length() < 1) {
            // The keyword is read from the view model when the result arrives, not from the
            // result, so a late result for an earlier query is dropped; e.g. an empty keyword and
            // a success with three items still gives an empty list.
            autoCompleteQuery.setValue(new DiagramTopViewModel.UiState.SuccessState(kotlin.collections.EmptyList.INSTANCE));
            return kotlin.Unit.INSTANCE;
        }
        if (apiResult instanceof ApiResult.SuccessResult) {
            autoCompleteQuery.setValue(new DiagramTopViewModel.UiState.SuccessState((List) ((ApiResult.SuccessResult) apiResult).getData()));
            return kotlin.Unit.INSTANCE;
        }
        if (apiResult instanceof ApiResult.ErrorResult) {
            // Only a NotRegistered error becomes an ErrorState carrying a fixed resource text;
            // other errors fall to the empty list below.
            if (((ApiResult.ErrorResult) apiResult).getException() instanceof RegisterError.NotRegistered) {
                o = (Object) new DiagramTopViewModel.UiState.ErrorState(new TextValue.ResourceText(2131951841));
                autoCompleteQuery.setValue(o);
                return kotlin.Unit.INSTANCE;
            }
            // その他のエラーは候補なしとして扱う
            autoCompleteQuery.setValue(new DiagramTopViewModel.UiState.SuccessState(kotlin.collections.EmptyList.INSTANCE));
            return kotlin.Unit.INSTANCE;
        }
        else {
            // An ApiResult that is neither success nor error throws, leaving the flow unchanged.
            throw new NoWhenBranchMatchedException();
        }
    }
}
