/*
 * Coroutine body that reacts to one member-state API result. On success it reads the web view URL
 * from the response and, when one is present, asks the view model to navigate globally to a
 * member-update web view; an error result triggers no navigation. After either outcome it posts
 * false to isUpdatingMemberState. Like BooleanEventHandler, invoke creates a fresh instance
 * holding the value and runs invokeSuspend on it at once.
 */
package com.lanretix.naviwalkplus;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse;
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg;
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent;

import app.navigation.sharedflow.NavigationEvent;
import app.activity.ApiResult;

/**
 * Handles member state API results.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.MainActivityViewModel$observeEvents$1", f = "MainActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class MemberStateEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the ApiResult passed to create; invokeSuspend casts it back.
    public Object value;
    public final MainActivityViewModel viewModel;

    public MemberStateEventHandler(MainActivityViewModel viewModel2, kotlin.coroutines.Continuation<? super MemberStateEventHandler> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value2, kotlin.coroutines.Continuation<?> completion) {
        MemberStateEventHandler memberStateEventHandler = new MemberStateEventHandler(this.viewModel, (kotlin.coroutines.Continuation) completion);
        memberStateEventHandler.value = value2;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) memberStateEventHandler;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // A value that is not an ApiResult fails here with ClassCastException.
        return ((MemberStateEventHandler) (Object) create((ApiResult) apiResult, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String url;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ApiResult apiResult2 = (ApiResult) this.value;
        if (apiResult2 instanceof ApiResult.SuccessResult) {
            // Success data is cast to MemberStateRequestResponse; a null URL simply skips
            // navigation.
            url = ((MemberStateRequestResponse) ((ApiResult.SuccessResult) apiResult2).getData()).getWebviewUrl();
            if (url != null) {
                // The URL is wrapped in WebViewInputArg.Url inside a MemberUpdateWebView
                // navigation event; the remaining constructor arguments are fixed values.
                this.viewModel.emitEvent(new MainActivityViewModel.Effect.NavigateGlobal(new NavigationEvent.MemberUpdateWebView(new WebViewInputArg.Url(url, null, false, new WebViewCloseEvent.Closable(null)))));
            }
        } else if (apiResult2 instanceof ApiResult.ErrorResult) {
        } else {
            // Any other ApiResult subtype throws here, so isUpdatingMemberState is then left
            // unchanged.
            throw new NoWhenBranchMatchedException();
        }
        // Reached after both success and error, so the updating flag is cleared whether or not
        // navigation happened.
        this.viewModel.isUpdatingMemberState.postValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
