package app.calretia;

import Jd.D_2;

import Nd.d;

import Pd.i;

import Wd.p_2;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

/**
 * Coroutine body that forwards each emitted Boolean flag to the view model's isReadyFlow.
 */
public final class ObserveEventsFlagCollector extends i implements p_2 {
    public boolean enabled$delegate;
    public final CalreTiaViewModel viewModel;

    public ObserveEventsFlagCollector(CalreTiaViewModel calreTiaViewModel, d<? super ObserveEventsFlagCollector> continuation) {
        super(2, (d) continuation);
        this.viewModel = calreTiaViewModel;
    }

    @Override
    public final d<D_2> create(Object value, d<?> completion) {
        ObserveEventsFlagCollector collector = new ObserveEventsFlagCollector(this.viewModel, (d) completion);
        // Unboxed when the collector is created; a null value throws NullPointerException.
        collector.enabled$delegate = ((Boolean) value).booleanValue();
        return (d) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean bool = (Boolean) value;
        return ((ObserveEventsFlagCollector) (Object) create(Boolean.valueOf(bool.booleanValue()), (d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Jd.o_2.b(result);
        boolean enabled = this.enabled$delegate;
        // The flag is boxed again because isReadyFlow takes an Object argument.
        this.viewModel.isReadyFlow.j(null, Boolean.valueOf(enabled));
        return D_2.a;
    }
}
