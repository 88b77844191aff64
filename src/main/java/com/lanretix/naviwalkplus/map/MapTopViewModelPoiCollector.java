package com.lanretix.naviwalkplus.map;

import Jd.D_2;

import Wd.p_2;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;

/**
 * Coroutine body that turns each received Poi into one ShowPoiResult event with a SinglePoi.Normal
 * parameter.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.map.MapTopViewModel$2", f = "MapTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class MapTopViewModelPoiCollector extends Pd.i implements p_2 {
    public Object poi;
    public final MapTopViewModel viewModel;

    public MapTopViewModelPoiCollector(MapTopViewModel viewModel, Nd.d<? super MapTopViewModelPoiCollector> completion) {
        this.viewModel = viewModel;
        super(2, (Nd.d) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        Jd.o_2.b($result);
        Poi poi = (Poi) this.poi;
        MapTopViewModel.MapTopEvent event = new MapTopViewModel.MapTopEvent.ShowPoiResult(new PoiResultParameter.SinglePoi.Normal(poi, null, 2, null));
        viewModel.emitEvent(event);
        return D_2.a;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        MapTopViewModelPoiCollector mapTopViewModelPoiCollector = new MapTopViewModelPoiCollector(this.viewModel, (Nd.d) continuation);
        // Must be stored before invokeSuspend runs, since the body reads the value from this
        // field.
        mapTopViewModelPoiCollector.poi = obj;
        return (Nd.d<D_2>) (Nd.d) mapTopViewModelPoiCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapTopViewModelPoiCollector) (Object) create((Poi) obj, (Nd.d) obj2)).invokeSuspend(D_2.a);
    }
}
