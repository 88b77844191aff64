package com.lanretix.naviwalkplus.uicommon.widget.web;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.uicommon.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.snackbar.SnackbarUiModel;

import app.style.TextValue;

import textres.TextResources;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel$observePostOpinionResult$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObservePostOpinionResult extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final WebViewViewModel viewModel;

    public ObservePostOpinionResult(WebViewViewModel webViewViewModel, Continuation<? super ObservePostOpinionResult> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = webViewViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObservePostOpinionResult observePostOpinionResult = new ObservePostOpinionResult(this.viewModel, (Continuation) continuation);
        // invokeSuspend reads the ApiResult only from this field. Without it, it would see null
        // and throw NoWhenBranchMatchedException.
        observePostOpinionResult.result = obj;
        return (Continuation<Unit>) (Continuation) observePostOpinionResult;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object apiResult, Object continuation) {
        return ((ObservePostOpinionResult) (Object) create((ApiResult) apiResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        WebViewViewModel webViewViewModel = this.viewModel;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // The snackbar event is sent before Dismiss, so it is queued ahead of the screen
            // closing.
            webViewViewModel.emitEvent(new WebViewViewModel.UiEvent.ShowSnackbar(new SnackbarUiModel(TextResources.fromResource(TextValue.Companion, R.string.ope_message_sent))));
            webViewViewModel.emitEvent(WebViewViewModel.UiEvent.DismissEvent.INSTANCE);
        } else {
            // Any ApiResult other than success or error is treated as impossible and throws.
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            // Errors only show a snackbar. The screen stays open so the user can try again.
            webViewViewModel.emitEvent(new WebViewViewModel.UiEvent.ShowSnackbar(new SnackbarUiModel(TextResources.fromResource(TextValue.Companion, R.string.common_common_active_occurred))));
        }
        return Unit.INSTANCE;
    }
}
