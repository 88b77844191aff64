/*
 * Handles the result of saving a route bookmark on the route detail screen. A success stores the
 * new bookmark's key in the view model's saved state and shows a confirmation snackbar. An error
 * is split by its exception: a RegisterError.LimitError is handled by its reason's ordinal, giving
 * a dialog, a launched coroutine plus a dialog, or a snackbar. Any other exception gets the
 * generic save-failed snackbar. As in the sibling collectors, invokeSuspend runs to the end
 * without suspending, though one branch starts separate work in the view model scope.
 */
package com.lanretix.naviwalkplus.route.routedetail;

import app.route4.InductionFunction;
import app.route4.Route;
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg;
import app.handlers.EventCallbackHandler;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import app.route.bookmark.ValdeVan;

import app.route.detail.HandleValdeVanErrorCoroutine;

import app.route.ui.DialogUiModel;

import app.style.TextValue;

import app.location.RegisterError;

import com.lanretix.naviwalkplus.route.R;

import app.mystation.MyStationActionHandler;

import app.navigation.ScreenCallback;

import androidx.lifecycle.ViewModelKt;


import app.snackbar.SnackbarUiModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel$observeValdeVan$2", f = "RouteDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class ValdeVanResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; holds the ApiResult that invokeSuspend branches on.
    public Object bookmarkResult;
    public final RouteDetailViewModel viewModel;

    public ValdeVanResultCollector(RouteDetailViewModel routeDetailViewModel, Continuation<? super ValdeVanResultCollector> completion) {
        super(2, (Continuation) completion);
        this.viewModel = routeDetailViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ValdeVanResultCollector valdeVanResultCollector = new ValdeVanResultCollector(this.viewModel, (Continuation) completion);
        valdeVanResultCollector.bookmarkResult = value;
        return (Continuation<Unit>) (Continuation) valdeVanResultCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ValdeVanResultCollector) (Object) create((ApiResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.bookmarkResult;
        // A null result is not a success and ends in NoWhenBranchMatchedException below.
        boolean isSuccess = apiResult instanceof ApiResult.SuccessResult;
        RouteDetailViewModel routeDetailViewModel = this.viewModel;
        if (isSuccess) {
            // The payload is cast to ValdeVan. Its key replaces any key already held under the
            // same saved-state entry that the deletion collector clears.
            routeDetailViewModel.getSavedStateHandle().set("key_saved_state_route_bookmark_key", ((ValdeVan) ((ApiResult.SuccessResult) apiResult).getData()).getKey());
            routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowSnackbar(new SnackbarUiModel(new TextValue.ResourceText(2131952373))));
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            // Only a LimitError gets reason-specific handling below.
            Exception exception = ((ApiResult.ErrorResult) apiResult).getException();
            // Any other exception type yields null here and ends with a generic snackbar.
            RegisterError.LimitError failure = exception instanceof RegisterError.LimitError ? (RegisterError.LimitError) exception : null;
            // Limit failures are reported by reason; any other failure gets a generic message
            if (failure != null) {
                // The branches depend on the reason's ordinal, so reordering the reason enum
                // changes which dialog or snackbar appears.
                int ordinal = failure.getReason().ordinal();
                // Each reason's own words (the failure's message is only the reason's name).
                TextValue message = new TextValue.ResourceText(ordinal == 0 ? R.string.bookmark_over_limit
                        : ordinal == 1 ? R.string.bookmark_free_member_limit : R.string.bookmark_save_failed);
                if (ordinal == 0) {
                    // Ordinal 0 shows a dialog built from the message, two resource ids and an
                    // EventCallbackHandler bound to the view model.
                    routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowDialog(new DialogUiModel(message, 2131951829, (kotlin.jvm.functions.Function1) new EventCallbackHandler(routeDetailViewModel, 9), Integer.valueOf(2131951723))));
                } else if (ordinal == 1) {
                    // Reason ordinal 1 hands HandleValdeVanErrorCoroutine to the view model
                    // scope before emitting its dialog. That dialog wires more handlers than the
                    // other cases.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(routeDetailViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new HandleValdeVanErrorCoroutine(routeDetailViewModel).invoke(continuation));
                    // This DialogUiModel is built from the message, two resource ids and the
                    // positive lambda, plus a MyStationActionHandler, three nulls, a
                    // ScreenCallback, a lambda that does nothing, and false.
                    routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowDialog(new DialogUiModel(message, 2131952690, (kotlin.jvm.functions.Function1) dialog -> {
                        // The positive button leads to the bookmark member induction page.
                        routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ToWebView(WebViewInputArg.Companion.create(new Route.MemberInduction(InductionFunction.ROUTE_BOOKMARK), false)));
                        return Unit.INSTANCE;
                    }, Integer.valueOf(2131951732), (kotlin.jvm.functions.Function1) new MyStationActionHandler(routeDetailViewModel, 9), null, null, null, (kotlin.jvm.functions.Function1) new ScreenCallback(routeDetailViewModel, 10), (kotlin.jvm.functions.Function1) dialog -> Unit.INSTANCE, false)));
                } else if (ordinal == 2) {
                    // Ordinal 2 uses a snackbar rather than a dialog, with the fallback
                    // save-failed text.
                    routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowSnackbar(new SnackbarUiModel(message)));
                } else {
                    // A reason ordinal above 2 throws after the message has been built, and no
                    // event is emitted.
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                // This uses the same text as the ordinal 2 snackbar, so a generic failure and that
                // limit reason look the same to the user.
                routeDetailViewModel.emitEvent(new RouteDetailViewModel.RouteDetailEvent.ShowSnackbar(new SnackbarUiModel(new TextValue.ResourceText(R.string.bookmark_save_failed))));
            }
        }
        return Unit.INSTANCE;
    }
}
