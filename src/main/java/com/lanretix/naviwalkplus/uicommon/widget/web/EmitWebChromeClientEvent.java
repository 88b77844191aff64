/*
 * A one-shot coroutine body that hands a dialog model to a WebViewViewModel as a ShowDialog UI
 * event. The view model and the dialog model are captured when the object is built. create copies
 * both into a fresh instance for each run, and invoke builds that instance and calls invokeSuspend
 * on it straight away. invokeSuspend emits the event once and returns Unit without ever
 * suspending.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web;

import app.route.ui.DialogUiModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel$webChromeClient$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmitWebChromeClientEvent extends SuspendLambda implements Function2<Object, Object, Object> {
    // The dialog model that is wrapped in the ShowDialog event; create carries it over unchanged
    // to each new instance.
    public final DialogUiModel webChromeRequest;
    public final WebViewViewModel viewModel;

    public EmitWebChromeClientEvent(WebViewViewModel webViewViewModel, DialogUiModel dialogUiModel, Continuation<? super EmitWebChromeClientEvent> continuation) {
        // The arity 2 given to SuspendLambda matches invoke's two parameters, a scope and a
        // continuation.
        super(2, (Continuation) continuation);
        this.viewModel = webViewViewModel;
        this.webChromeRequest = dialogUiModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The incoming argument is ignored because this body needs only the two captured values,
        // not the scope.
        return (Continuation<Unit>) (Continuation) new EmitWebChromeClientEvent(this.viewModel, this.webChromeRequest, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EmitWebChromeClientEvent) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in place of a resume value is rethrown here, so no dialog event is
        // emitted after a failed resume.
        ResultKt.throwOnFailure(obj);
        this.viewModel.emitEvent(new WebViewViewModel.UiEvent.ShowDialog(this.webChromeRequest));
        return Unit.INSTANCE;
    }
}
