/*
 * Applies each around-POI search result to the bus stop tab, as a Kotlin suspend lambda that takes
 * one value and a continuation. invoke calls create to build a fresh instance holding the emitted
 * value, then runs invokeSuspend, which forwards that value and DiagramTab.BUS_STOP to
 * PoiSearchTopViewModel.applyAroundPoiSearch. The body never suspends, so each emission is handled
 * in one step and returns Unit.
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

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$observeAroundPoiSearch$2", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
    public final class AroundPoiSearchBusStopCollector extends SuspendLambda implements Function2<Object, Object, Object> {
        // Holds the emission for this run. create sets it before invokeSuspend reads it, and it
        // stays null on an instance built only by the constructor.
        public Object value;
        public final PoiSearchTopViewModel viewModel;

        // Arity 2 tells SuspendLambda that the lambda takes one value plus the continuation.
        public AroundPoiSearchBusStopCollector(PoiSearchTopViewModel viewModel, Continuation<? super AroundPoiSearchBusStopCollector> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            AroundPoiSearchBusStopCollector aroundPoiSearchBusStopCollector = new AroundPoiSearchBusStopCollector(viewModel, (Continuation) continuation);
            aroundPoiSearchBusStopCollector.value = obj;
            return (Continuation<Unit>) (Continuation) aroundPoiSearchBusStopCollector;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // Each emission gets its own instance, so values never share state; a value that is
            // not an ApiResult fails this cast with ClassCastException.
            AroundPoiSearchBusStopCollector aroundPoiSearchBusStopCollector = (AroundPoiSearchBusStopCollector) (Object) create((ApiResult) obj, (Continuation) obj2);
            return aroundPoiSearchBusStopCollector.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine is resumed with a failed Result; invoke always resumes
            // with Unit, so this only matters on other resume paths.
            ResultKt.throwOnFailure(obj);
            PoiSearchTopViewModel.applyAroundPoiSearch(viewModel, (ApiResult) this.value, DiagramTab.BUS_STOP);
            return Unit.INSTANCE;
        }
    }
