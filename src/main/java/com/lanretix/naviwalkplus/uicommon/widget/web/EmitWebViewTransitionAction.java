/*
 * A one-shot coroutine body that sends a web view action to a WebViewViewModel as a
 * WebViewTransition UI event. The view model and the action are captured when the object is built.
 * create copies both into a fresh instance for each run, and invoke runs that instance at once.
 * invokeSuspend emits the event a single time and returns Unit without suspending.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel$emitWebViewTransitionAction$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmitWebViewTransitionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebViewViewModel viewModel;
    // Typed as the general WebViewAction but set only through the constructor, which accepts
    // nothing except a LoadHtml.
    public final WebViewAction transitionAction;

    public EmitWebViewTransitionAction(WebViewViewModel webViewViewModel, WebViewAction.LoadHtml webViewAction, Continuation<? super EmitWebViewTransitionAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = webViewViewModel;
        this.transitionAction = webViewAction;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // This cast back to LoadHtml always holds because the field can only have been set from a
        // LoadHtml in the constructor.
        return (Continuation<Unit>) (Continuation) new EmitWebViewTransitionAction(this.viewModel, (WebViewAction.LoadHtml) this.transitionAction, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EmitWebViewTransitionAction) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered as the resume value before anything is emitted, so a failed
        // resume never triggers a transition.
        ResultKt.throwOnFailure(obj);
        this.viewModel.emitEvent(new WebViewViewModel.UiEvent.WebViewTransition(this.transitionAction));
        return Unit.INSTANCE;
    }
}
