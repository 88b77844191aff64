package app.currentlocation;

import Jd.D_2;

import Nd.d;

import Pd.i;

import Wd.p_2;

import app.map3.LocationMode;

/**
 * Coroutine body that copies each emitted LocationMode into the view model's locationState.
 */
public final class CurrentLocationCollector extends i implements p_2 {
    public Object location$delegate;
    public final CurrentLocationViewModelData viewModel;

    public CurrentLocationCollector(CurrentLocationViewModelData viewModel, d<? super CurrentLocationCollector> completion) {
        super(2, (d) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final d<D_2> create(Object value, d<?> completion) {
        // A new instance is made per emitted value, so the stored location never leaks between
        // emissions.
        CurrentLocationCollector collector = new CurrentLocationCollector(viewModel, (d) completion);
        collector.location$delegate = value;
        return (d) collector;
    }

    @Override
    public final Object invoke(Object locationMode, Object continuation) {
        // A value that is not a LocationMode throws ClassCastException here.
        return ((CurrentLocationCollector) (Object) create((LocationMode) locationMode, (d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Jd.o_2.b(result);
        LocationMode locationMode = (LocationMode) this.location$delegate;
        this.viewModel.locationState.setValue(locationMode);
        return D_2.a;
    }
}
