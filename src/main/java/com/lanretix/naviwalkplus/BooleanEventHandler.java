package com.lanretix.naviwalkplus;

import Jd.D_2;
import Jd.o_2;

import Pd.i;

import Wd.p_2;

/**
 * Emits the enabled state of the transfer alarm boot receiver as an effect.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.MainActivityViewModel$observeEvents$3", f = "MainActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class BooleanEventHandler extends i implements p_2 {
    // Unboxed from the Boolean given to create.
    public boolean enabled;
    public final MainActivityViewModel viewModel;

    public BooleanEventHandler(MainActivityViewModel viewModel2, Nd.d<? super BooleanEventHandler> completion) {
        super(2, (Nd.d) completion);
        this.viewModel = viewModel2;
    }

    @Override
    public final Nd.d<D_2> create(Object enabled2, Nd.d<?> completion) {
        BooleanEventHandler booleanEventHandler = new BooleanEventHandler(this.viewModel, (Nd.d) completion);
        booleanEventHandler.enabled = (Boolean) enabled2;
        return (Nd.d<D_2>) (Nd.d) booleanEventHandler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A non-Boolean value fails the cast, and null throws at booleanValue before any handler
        // is created.
        Boolean bool = (Boolean) value;
        bool.booleanValue();
        return ((BooleanEventHandler) (Object) create(bool, (Nd.d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Od.a_2 coroutine_suspended = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(obj);
        boolean enabled2 = this.enabled;
        // Every emitted value, true or false, becomes one effect; repeats are not filtered here.
        MainActivityViewModel.Effect.SetEvtaTecBootReceiverEnabled effect = new MainActivityViewModel.Effect.SetEvtaTecBootReceiverEnabled(enabled2);
        this.viewModel.emitEvent(effect);
        return D_2.a;
    }
}
