/*
 * Adapts an upstream Flow by wrapping each downstream collector in one of four mapping collectors
 * chosen by index, then collecting upstream into that wrapper. Chaining several instances stacks
 * these mappings.
 */
package app.auth2;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.flow5.PoiExtractCollector;

import app.usecase2.CommuterPassStatusMapper;

import usecase.flow.MappingFlowCollector;

/**
 * コレクターをラップするクラス、繋いで使う
 */
public final class IndexedFlowCollector implements Flow {
    /**
     * Selects the wrapper: 0, 1 and 2 pick fixed mappers, and every other value, including
     * negative ones, falls through to PoiExtractCollector.
     */
    public final int index;
    public final Flow upstream;

    public IndexedFlowCollector(Flow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        // Each collect builds a new wrapper, so separate collections share no collector state.
        switch (index) {
            case 0:
                ObserveResultMapper observeResultMapper = new ObserveResultMapper(collector);
                Object collect = upstream.collect(observeResultMapper, continuation);
                // If upstream suspended, the marker is passed back unchanged so the coroutine
                // resumes later; otherwise Unit reports that collection finished. Every branch
                // follows this rule.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : unit;
            case 1:
                MappingFlowCollector mappingFlowCollector = new MappingFlowCollector(collector);
                Object collect2 = upstream.collect(mappingFlowCollector, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : unit;
            case 2:
                CommuterPassStatusMapper commuterPassStatusMapper = new CommuterPassStatusMapper(collector);
                Object collect3 = upstream.collect(commuterPassStatusMapper, continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : unit;
            default:
                PoiExtractCollector poiExtractCollector = new PoiExtractCollector(collector);
                Object collect4 = upstream.collect(poiExtractCollector, continuation);
                return collect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect4 : unit;
        }
    }
}
