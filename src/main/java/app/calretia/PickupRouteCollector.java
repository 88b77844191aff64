package app.calretia;

import Jd.D_2;

import Nd.d;

import Pd.i;

import Wd.p_2;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

/**
 * Coroutine body that writes each emitted Boolean into the view model's isShowPickupRouteLiveData.
 */
public final class PickupRouteCollector extends i implements p_2 {
    public boolean routeActive$delegate;
    public final CalreTiaViewModel viewModel;

    public PickupRouteCollector(CalreTiaViewModel calreTiaViewModel, d<? super PickupRouteCollector> continuation) {
        super(2, (d) continuation);
        this.viewModel = calreTiaViewModel;
    }

    @Override
    public final d<D_2> create(Object value, d<?> completion) {
        PickupRouteCollector collector = new PickupRouteCollector(this.viewModel, (d) completion);
        // Unboxed when the collector is created; a null value throws NullPointerException.
        collector.routeActive$delegate = ((Boolean) value).booleanValue();
        return (d) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean bool = (Boolean) value;
        // The value is unboxed and reboxed before create, so a null fails here as well.
        return ((PickupRouteCollector) (Object) create(Boolean.valueOf(bool.booleanValue()), (d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Jd.o_2.b(result);
        boolean routeActive = this.routeActive$delegate;
        this.viewModel.isShowPickupRouteLiveData.setValue(routeActive);
        return D_2.a;
    }
}
