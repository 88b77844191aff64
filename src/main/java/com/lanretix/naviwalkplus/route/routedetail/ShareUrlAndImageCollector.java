/*
 * Builds a combined share of the route's share URL and a cached image. The image Uri comes from
 * the incoming result, and the URL comes from the current value of the view model's route fare
 * state. When both are available, a send-action event with an image-and-text share intent is
 * emitted; otherwise an error dialog is. create binds a new instance to each result and
 * invokeSuspend runs without suspending.
 */
package com.lanretix.naviwalkplus.route.routedetail;

import app.activity.ApiResult;
import kotlin.ResultKt;
import kotlin.Unit;

import app.navigation2.ShareIntent;

import app.route.detail.RouteShareUiModel;

import app.route.ui.ErrorDialogUiModel;

import app.style.TextValue;

import android.net.Uri;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel$observeCacheImageResultForShareUrlAndImage$1", f = "RouteDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShareUrlAndImageCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object cacheResult;
    public final RouteDetailViewModel viewModel;

    public ShareUrlAndImageCollector(RouteDetailViewModel routeDetailViewModel, Continuation<? super ShareUrlAndImageCollector> completion) {
        super(2, (Continuation) completion);
        this.viewModel = routeDetailViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ShareUrlAndImageCollector shareUrlAndImageCollector = new ShareUrlAndImageCollector(this.viewModel, (Continuation) completion);
        shareUrlAndImageCollector.cacheResult = value;
        return (Continuation<Unit>) (Continuation) shareUrlAndImageCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ShareUrlAndImageCollector) (Object) create((ApiResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.cacheResult;
        RouteDetailViewModel routeDetailViewModel = this.viewModel;
        // Read at the moment the result arrives. A state that is null, or one whose share URL is
        // null, counts as no URL.
        RouteShareUiModel routeShareUiModel = (RouteShareUiModel) routeDetailViewModel.getRouteFareState().getValue();
        // The error dialog is emitted unless both conditions hold: the result is a success and a
        // URL is present. For example, a success with a null URL gives the error dialog, and an
        // error result gives it whatever the URL is. Unlike the sibling collectors, no branch
        // throws, because any non-success, including null, takes the error path.
        routeDetailViewModel.emitEvent((!(apiResult instanceof ApiResult.SuccessResult) || ((routeShareUiModel != null ? routeShareUiModel.getRouteShareUrl() : null) == null)) ? new RouteDetailViewModel.RouteDetailEvent.ShowErrorDialog(new ErrorDialogUiModel(null, new TextValue.ResourceText(2131952412))) : new RouteDetailViewModel.RouteDetailEvent.SendActionSendIntent(new ShareIntent.ImageTextShare(routeShareUiModel.getRouteShareUrl(), (Uri) ((ApiResult.SuccessResult) apiResult).getData())));
        return Unit.INSTANCE;
    }
}
