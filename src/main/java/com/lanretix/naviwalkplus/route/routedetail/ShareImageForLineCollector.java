/*
 * Reacts to the outcome of caching a route image for sharing to LINE. On success, the cached
 * image's Uri is wrapped in a LINE image share intent and emitted as a send-action event. On
 * error, an error dialog is emitted. As in the sibling collectors, create binds a new instance to
 * the view model and the incoming value, invoke runs create and then invokeSuspend, and
 * invokeSuspend finishes without suspending. The view model receives one event per success or
 * error result.
 */
package com.lanretix.naviwalkplus.route.routedetail;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import app.navigation2.ShareIntent;

import app.route.ui.ErrorDialogUiModel;

import app.style.TextValue;

import android.net.Uri;

import app.share.ShareTarget;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel$observeCacheImageResultForShareImageForLine$1", f = "RouteDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShareImageForLineCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; invokeSuspend reads it as an ApiResult.
    public Object cacheResult;
    public final RouteDetailViewModel viewModel;

    public ShareImageForLineCollector(RouteDetailViewModel routeDetailViewModel, Continuation<? super ShareImageForLineCollector> completion) {
        super(2, (Continuation) completion);
        this.viewModel = routeDetailViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ShareImageForLineCollector shareImageForLineCollector = new ShareImageForLineCollector(this.viewModel, (Continuation) completion);
        shareImageForLineCollector.cacheResult = value;
        return (Continuation<Unit>) (Continuation) shareImageForLineCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ShareImageForLineCollector) (Object) create((ApiResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption before any event is built.
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.cacheResult;
        RouteDetailViewModel routeDetailViewModel = this.viewModel;
        RouteDetailViewModel.RouteDetailEvent showErrorDialogEvent;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The success payload is cast to Uri; a payload of another type throws
            // ClassCastException here instead of emitting an event.
            Uri uri = (Uri) ((ApiResult.SuccessResult) apiResult).getData();
            ShareTarget shareApp = ShareTarget.LINE;
            showErrorDialogEvent = new RouteDetailViewModel.RouteDetailEvent.SendActionSendIntent(new ShareIntent.LineImageShare(uri));
        } else if (apiResult instanceof ApiResult.ErrorResult) {
            showErrorDialogEvent = new RouteDetailViewModel.RouteDetailEvent.ShowErrorDialog(new ErrorDialogUiModel(null, new TextValue.ResourceText(2131952413)));
        } else {
            // A null result matches neither instanceof check and ends here with no event emitted.
            throw new NoWhenBranchMatchedException();
        }
        // Despite its name, the variable holds either the share event or the error dialog event.
        routeDetailViewModel.emitEvent(showErrorDialogEvent);
        return Unit.INSTANCE;
    }
}
