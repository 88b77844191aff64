/*
 * A one-shot coroutine body that starts the LOGOUT auth flow by emitting a StartAuth UI event on a
 * WebViewViewModel. Only the view model is captured. create builds a new instance from it, and
 * invoke runs that instance at once. invokeSuspend emits a single event and finishes without
 * suspending.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web;

import app.auth.AuthEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel$handleSchemeAction$dialogUiModel$2$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowLogoutDialog extends SuspendLambda implements Function2<Object, Object, Object> {
    // The only captured state; create copies it into every new instance.
    public final WebViewViewModel viewModel;

    public ShowLogoutDialog(WebViewViewModel webViewViewModel, Continuation<? super ShowLogoutDialog> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = webViewViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The argument to create is unused, since nothing but the captured view model is needed.
        return (Continuation<Unit>) (Continuation) new ShowLogoutDialog(this.viewModel, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowLogoutDialog) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed as the resume value is rethrown before the event, so a failed resume
        // does not start logout.
        ResultKt.throwOnFailure(obj);
        // This constant is the only difference from ShowLoginByAnotherAuIdDialog: it picks the
        // logout flow.
        this.viewModel.emitEvent(new WebViewViewModel.UiEvent.StartAuth(AuthEvent.LOGOUT));
        return Unit.INSTANCE;
    }
}
