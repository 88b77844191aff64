/*
 * Suspending two-argument function that turns each received Coordinate into a ShowPoiResult event
 * carrying a PoiResultParameter.Location, then hands the event to the view model's emitEvent. A
 * call goes through invoke, which uses create to make a fresh instance holding the argument in the
 * coordinate field and then runs invokeSuspend on it right away. Nothing in invokeSuspend
 * suspends, so each call finishes and returns Unit in one pass.
 */
package com.lanretix.naviwalkplus.map;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.map.MapTopViewModel$1", f = "MapTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class MapTopViewModelCoordinateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object coordinate;
    public final MapTopViewModel viewModel;

    public MapTopViewModelCoordinateCollector(MapTopViewModel viewModel, kotlin.coroutines.Continuation<? super MapTopViewModelCoordinateCollector> completion) {
        // Arity 2 matches the value and continuation arguments that invoke receives.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in is a failure. invoke always passes Unit, so that call
        // path continues.
        kotlin.ResultKt.throwOnFailure($result);
        Coordinate coordinate = (Coordinate) this.coordinate;
        MapTopViewModel.MapTopEvent event = new MapTopViewModel.MapTopEvent.ShowPoiResult(new PoiResultParameter.Location(coordinate, null));
        viewModel.emitEvent(event);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        MapTopViewModelCoordinateCollector mapTopViewModelCoordinateCollector = new MapTopViewModelCoordinateCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // Each call gets its own instance, so one call's stored coordinate is never overwritten by
        // another's.
        mapTopViewModelCoordinateCollector.coordinate = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) mapTopViewModelCoordinateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapTopViewModelCoordinateCollector) (Object) create((Coordinate) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
