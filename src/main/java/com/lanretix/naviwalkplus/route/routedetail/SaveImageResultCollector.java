/*
 * Turns one image-save result into a single UI event on the route detail view model. A success
 * yields a plain dialog, and an error yields an error dialog. The Kotlin coroutine machinery calls
 * the methods in a fixed order: create makes a new instance bound to the view model and stores the
 * incoming value, invoke chains create with invokeSuspend, and invokeSuspend reads the stored
 * result and emits the event. Nothing suspends, so each result is handled to completion within one
 * call.
 */
package com.lanretix.naviwalkplus.route.routedetail;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import app.route.ui.DialogUiModel;
import app.route.ui.ErrorDialogUiModel;

import app.style.TextValue;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel$observeSaveImageResult$1", f = "RouteDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveImageResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create on the new instance; invokeSuspend expects an ApiResult here.
    public Object saveResult;
    public final RouteDetailViewModel viewModel;

    public SaveImageResultCollector(RouteDetailViewModel routeDetailViewModel, Continuation<? super SaveImageResultCollector> completion) {
        super(2, (Continuation) completion);
        this.viewModel = routeDetailViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance per value keeps one emission's result separate from the next, since
        // saveResult is a mutable field.
        SaveImageResultCollector saveImageResultCollector = new SaveImageResultCollector(this.viewModel, (Continuation) completion);
        saveImageResultCollector.saveResult = value;
        return (Continuation<Unit>) (Continuation) saveImageResultCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveImageResultCollector) (Object) create((ApiResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so no event is emitted in that
        // case.
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.saveResult;
        RouteDetailViewModel routeDetailViewModel = this.viewModel;
        RouteDetailViewModel.RouteDetailEvent event;
        if (apiResult instanceof ApiResult.SuccessResult) {
            event = new RouteDetailViewModel.RouteDetailEvent.ShowDialog(new DialogUiModel(new TextValue.ResourceText(2131952411)));
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                // Reached only when the result is neither subtype, for example null, which fails
                // both instanceof checks.
                throw new NoWhenBranchMatchedException();
            }
            event = new RouteDetailViewModel.RouteDetailEvent.ShowErrorDialog(new ErrorDialogUiModel(null, new TextValue.ResourceText(2131952410)));
        }
        routeDetailViewModel.emitEvent(event);
        return Unit.INSTANCE;
    }
}
