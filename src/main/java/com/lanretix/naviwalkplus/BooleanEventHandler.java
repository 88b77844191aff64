/*
 * Coroutine body that takes a Boolean and forwards it to the view model as a
 * SetEvtaTecBootReceiverEnabled effect. invoke builds a fresh instance through create, which
 * stores the value in the enabled field, then runs invokeSuspend on that new instance. The body
 * returns Unit directly and never suspends.
 */
package com.lanretix.naviwalkplus;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Emits the enabled state of the transfer alarm boot receiver as an effect.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.MainActivityViewModel$observeEvents$3", f = "MainActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class BooleanEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Written by create before invokeSuspend reads it; each invocation gets its own instance, so
    // the value is not shared between calls.
    public boolean enabled;
    public final MainActivityViewModel viewModel;

    public BooleanEventHandler(MainActivityViewModel viewModel2, kotlin.coroutines.Continuation<? super BooleanEventHandler> completion) {
        // Arity 2 matches Function2: the emitted value and the continuation.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object enabled2, kotlin.coroutines.Continuation<?> completion) {
        BooleanEventHandler booleanEventHandler = new BooleanEventHandler(this.viewModel, (kotlin.coroutines.Continuation) completion);
        booleanEventHandler.enabled = (Boolean) enabled2;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) booleanEventHandler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean bool = (Boolean) value;
        // Unboxing throws NullPointerException here for a null value, before any instance is
        // created.
        bool.booleanValue();
        return ((BooleanEventHandler) (Object) create(bool, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in carries a failure, so no effect is emitted in that
        // case.
        kotlin.ResultKt.throwOnFailure(obj);
        boolean enabled2 = this.enabled;
        MainActivityViewModel.Effect.SetEvtaTecBootReceiverEnabled effect = new MainActivityViewModel.Effect.SetEvtaTecBootReceiverEnabled(enabled2);
        // Each received value produces one effect, including a repeat of the previous value.
        this.viewModel.emitEvent(effect);
        return kotlin.Unit.INSTANCE;
    }
}
