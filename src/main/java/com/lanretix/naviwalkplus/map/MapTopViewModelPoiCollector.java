/*
 * Suspending two-argument function that wraps each received Poi in
 * PoiResultParameter.SinglePoi.Normal, builds a ShowPoiResult event around it and passes the event
 * to the view model's emitEvent. invoke casts its first argument to Poi, asks create for a new
 * instance holding that value in the poi field, and runs invokeSuspend on it at once. No step
 * suspends, so the result is Unit.
 */
package com.lanretix.naviwalkplus.map;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.map.MapTopViewModel$2", f = "MapTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class MapTopViewModelPoiCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object poi;
    public final MapTopViewModel viewModel;

    public MapTopViewModelPoiCollector(MapTopViewModel viewModel, kotlin.coroutines.Continuation<? super MapTopViewModelPoiCollector> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // On the invoke path, a value that is not a Poi already fails with ClassCastException at
        // invoke's cast, before this line is reached.
        Poi poi = (Poi) this.poi;
        MapTopViewModel.MapTopEvent event = new MapTopViewModel.MapTopEvent.ShowPoiResult(new PoiResultParameter.SinglePoi.Normal(poi, null));
        viewModel.emitEvent(event);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        MapTopViewModelPoiCollector mapTopViewModelPoiCollector = new MapTopViewModelPoiCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // Storing the argument on the new instance rather than on this one keeps separate calls
        // from sharing the poi field.
        mapTopViewModelPoiCollector.poi = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) mapTopViewModelPoiCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapTopViewModelPoiCollector) (Object) create((Poi) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
