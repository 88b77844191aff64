/*
 * Handles a bookmark result on the route detail screen. On success, it clears the bookmark key
 * stored in the view model's saved state and then shows a snackbar. On error, it shows a different
 * snackbar and leaves the saved state untouched. create binds a new instance to the view model and
 * the incoming value, and invokeSuspend applies it without suspending.
 */
package com.lanretix.naviwalkplus.route.routedetail;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;


import app.style.TextValue;

import app.snackbar.SnackbarUiModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel$observeValdeVan$3", f = "RouteDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class ValdeVanErrorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; holds the ApiResult that invokeSuspend branches on.
    public Object bookmarkResult;
    public final RouteDetailViewModel viewModel;

    public ValdeVanErrorCollector(RouteDetailViewModel routeDetailViewModel, Continuation<? super ValdeVanErrorCollector> completion) {
        super(2, (Continuation) completion);
        this.viewModel = routeDetailViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ValdeVanErrorCollector valdeVanErrorCollector = new ValdeVanErrorCollector(this.viewModel, (Continuation) completion);
        valdeVanErrorCollector.bookmarkResult = value;
        return (Continuation<Unit>) (Continuation) valdeVanErrorCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ValdeVanErrorCollector) (Object) create((ApiResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the saved state or any event is touched.
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.bookmarkResult;
        RouteDetailViewModel routeDetailViewModel = this.viewModel;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The deleted bookmark's key leaves the saved state, so the icon shows the route as
            // not bookmarked.
            routeDetailViewModel.getSavedStateHandle().set("key_saved_state_route_bookmark_key", null);
            // The saved state is updated before the snackbar event is emitted.
            routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowSnackbar(new SnackbarUiModel(new TextValue.ResourceText(2131952369))));
        } else if (apiResult instanceof ApiResult.ErrorResult) {
            // An error emits only a snackbar; the stored bookmark key stays unchanged.
            routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowSnackbar(new SnackbarUiModel(new TextValue.ResourceText(2131952368))));
        } else {
            // A null or unknown result throws without changing the saved state.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
