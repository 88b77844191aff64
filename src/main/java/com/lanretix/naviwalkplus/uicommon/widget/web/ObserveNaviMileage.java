/*
 * Handles each ApiResult passed to it on behalf of a WebViewViewModel. It first clears the loading
 * flag. A successful result's data then becomes a LoadHtml action, and an error result becomes a
 * default error dialog. invoke passes the result to create, which stores it in the result field of
 * a fresh instance, and invokeSuspend reads it back from there. On success the action is not
 * emitted here but by a separate EmitWebViewTransitionAction coroutine launched in the view
 * model's scope.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web;

import app.activity.ApiResult;

import app.route.ui.ErrorDialogUiModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewModelKt;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel$observeNaviMileage$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveNaviMileage extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the ApiResult for this run. Only create sets it, because invokeSuspend is always
    // called with Unit rather than with the result.
    public Object result;
    public final WebViewViewModel viewModel;

    public ObserveNaviMileage(WebViewViewModel webViewViewModel, Continuation<? super ObserveNaviMileage> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = webViewViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveNaviMileage observeNaviMileage = new ObserveNaviMileage(this.viewModel, (Continuation) continuation);
        observeNaviMileage.result = obj;
        return (Continuation<Unit>) (Continuation) observeNaviMileage;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object apiResult, Object continuation) {
        // The first argument is cast to ApiResult, so any other value passed in fails with a
        // ClassCastException before create runs.
        return ((ObserveNaviMileage) (Object) create((ApiResult) apiResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        WebViewViewModel webViewViewModel = this.viewModel;
        // The loading flag is cleared before the branch so that both the success path and the
        // error path leave the indicator off.
        webViewViewModel.getLoadingState().setValue(false);
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The success data is cast to String and becomes the HTML of the LoadHtml action. A
            // non-String payload would throw a ClassCastException here.
            WebViewAction.LoadHtml loadHtml = new WebViewAction.LoadHtml((String) ((ApiResult.SuccessResult) apiResult).getData());
            // launch the transition in the view model's scope
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(webViewViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmitWebViewTransitionAction(webViewViewModel, loadHtml, null));
        } else {
            // A result that is neither SuccessResult nor ErrorResult is not ignored: it ends in
            // NoWhenBranchMatchedException.
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            // The error branch does not look at the error's contents. It always shows the default
            // error dialog model.
            webViewViewModel.emitEvent(new WebViewViewModel.UiEvent.ShowErrorDialog(ErrorDialogUiModel.Companion.createDefault()));
        }
        return Unit.INSTANCE;
    }
}
