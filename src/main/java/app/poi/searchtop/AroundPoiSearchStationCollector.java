/*
 * Applies each around-POI search result to the station tab, as a Kotlin suspend lambda that takes
 * one value and a continuation. invoke uses create to make a new instance carrying the emitted
 * value, then calls invokeSuspend, which hands that value and DiagramTab.STATION to
 * PoiSearchTopViewModel.applyAroundPoiSearch. Nothing in the body suspends, so each emission
 * completes at once and returns Unit.
 */
package app.poi.searchtop;

import app.activity.ApiResult;
import app.ui.routemodel.DiagramTab;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$observeAroundPoiSearch$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
    public final class AroundPoiSearchStationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
        // Holds the emitted value that invokeSuspend forwards. It is filled in by create and is
        // null on an instance built by the constructor alone.
        public Object value;
        public final PoiSearchTopViewModel viewModel;

        // Arity 2 is one emitted value plus the continuation.
        public AroundPoiSearchStationCollector(PoiSearchTopViewModel viewModel, Continuation<? super AroundPoiSearchStationCollector> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            AroundPoiSearchStationCollector aroundPoiSearchStationCollector = new AroundPoiSearchStationCollector(viewModel, (Continuation) continuation);
            aroundPoiSearchStationCollector.value = obj;
            return (Continuation<Unit>) (Continuation) aroundPoiSearchStationCollector;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // A new instance per emission keeps each value separate; a non-ApiResult value throws
            // ClassCastException here.
            AroundPoiSearchStationCollector aroundPoiSearchStationCollector = (AroundPoiSearchStationCollector) (Object) create((ApiResult) obj, (Continuation) obj2);
            return aroundPoiSearchStationCollector.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Throws the stored exception only when resumed with a failed Result, which never
            // happens through invoke because invoke passes Unit.
            ResultKt.throwOnFailure(obj);
            PoiSearchTopViewModel.applyAroundPoiSearch(viewModel, (ApiResult) this.value, DiagramTab.STATION);
            return Unit.INSTANCE;
        }
    }
