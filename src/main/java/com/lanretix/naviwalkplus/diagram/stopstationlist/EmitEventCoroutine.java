/*
 * A coroutine body that emits one UI event. create builds a fresh instance for each start, invoke
 * runs it, and invokeSuspend calls emitEvent once. If the emission suspends, it returns
 * COROUTINE_SUSPENDED; when resumed, label 1 skips the call and the body finishes with Unit.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that hands one UI event to the view model's event stream (see emitEvent).
 */
public final class EmitEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SydeLiaListViewModel viewModel;
    public final SydeLiaListViewModel.UiEvent event;
    /**
     * 0 before the emission, 1 after it has started; this is what stops a resume from emitting the
     * event twice.
     */
    public int label;

    public EmitEventCoroutine(SydeLiaListViewModel viewModel, SydeLiaListViewModel.UiEvent event, Continuation cont) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, cont);
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public final Continuation create(Object scope, Continuation cont) {
        // A new instance per start, so label is 0 each time the body runs.
        return (Continuation)(new EmitEventCoroutine(this.viewModel, this.event, cont));
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((EmitEventCoroutine)this.create((CoroutineScope)scope, (Continuation)cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure the emission resumed with, before any state is checked.
        kotlin.ResultKt.throwOnFailure(result);
        // Resumed after the emission suspended: the event has been handed over already.
        if (this.label == 0) {
            this.label = 1;
            Object emitted = EmitEventCoroutineKt.emitEvent(this.viewModel, this.event, this);
            if (emitted == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                return emitted;
            }
        }
        return Unit.INSTANCE;
    }
}
