package com.lanretix.naviwalkplus.map;

import Jd.D_2;

import Wd.p_2;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;

/**
 * Coroutine body that turns each received Coordinate into one ShowPoiResult event carrying a
 * Location parameter.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.map.MapTopViewModel$1", f = "MapTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class MapTopViewModelCoordinateCollector extends Pd.i implements p_2 {
    public Object coordinate;
    public final MapTopViewModel viewModel;

    public MapTopViewModelCoordinateCollector(MapTopViewModel viewModel, Nd.d<? super MapTopViewModelCoordinateCollector> completion) {
        this.viewModel = viewModel;
        super(2, (Nd.d) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        Jd.o_2.b($result);
        Coordinate coordinate = (Coordinate) this.coordinate;
        MapTopViewModel.MapTopEvent event = new MapTopViewModel.MapTopEvent.ShowPoiResult(new PoiResultParameter.Location(coordinate, null, 2, null));
        viewModel.emitEvent(event);
        return D_2.a;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        MapTopViewModelCoordinateCollector mapTopViewModelCoordinateCollector = new MapTopViewModelCoordinateCollector(this.viewModel, (Nd.d) continuation);
        // Must be stored before invokeSuspend runs, since the body reads the value from this
        // field.
        mapTopViewModelCoordinateCollector.coordinate = obj;
        return (Nd.d<D_2>) (Nd.d) mapTopViewModelCoordinateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapTopViewModelCoordinateCollector) (Object) create((Coordinate) obj, (Nd.d) obj2)).invokeSuspend(D_2.a);
    }
}
