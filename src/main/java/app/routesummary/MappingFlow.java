/*
 * Adapts one held object into a Flow whose collect behaviour is fixed by an integer variant.
 * Variant 0 routes upstream values through NegatedBooleanFlow, 1 through DeleteResultMapper, 2
 * through DepartureTimeMapper, 3 through InsertResultMapper and 4 through TabMapCollector before
 * they reach the downstream collector. Every branch returns COROUTINE_SUSPENDED unchanged when the
 * inner call suspends and Unit otherwise, which keeps the Flow.collect contract so the caller can
 * resume correctly.
 */
package app.routesummary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import app.diagram.sydelia.DepartureTimeMapper;
import app.diagram3.DeleteResultMapper;
import app.navigation.sharedflow.TabMapCollector;
import app.usecase2.InsertResultMapper;

/**
 * One flow class for several shapes, picked by variant. Variants 0 to 4 treat the held object as
 * an upstream Flow and collect it through a matching collector; any other variant emits it once
 * as a value.
 */
public final class MappingFlow implements Flow {
    /**
     * Never reassigned after construction; the variant alone decides whether it is read as a Flow
     * or as a value.
     */
    public final Object sectionAdapter;
    /**
     * Read on every collect. Example: 2 routes through DepartureTimeMapper, while 7 falls to
     * default and emits sectionAdapter as it is.
     */
    public final int categoryFragmentRedesign;

    public MappingFlow(final Object obj, int variant) {
        // Every branch, default included, stores obj unchanged, so the constructor accepts any
        // variant and any object; a type mismatch only shows up when collect is called.
        switch (this.categoryFragmentRedesign = variant) {
            case 5: {
                this.sectionAdapter = obj;
                break;
            }
            case 4: {
                this.sectionAdapter = obj;
                break;
            }
            case 2: {
                this.sectionAdapter = obj;
                break;
            }
            case 1: {
                this.sectionAdapter = obj;
                break;
            }
            case 0: {
                this.sectionAdapter = obj;
                break;
            }
            case 3: {
                this.sectionAdapter = obj;
                break;
            }
            default: {
                this.sectionAdapter = obj;
                break;
            }
        }
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result;
        switch (this.categoryFragmentRedesign) {
            default: {
                // The held object is a plain value that is emitted directly.
                result = flowCollector.emit(this.sectionAdapter, continuation);
                // emit may suspend, and its marker is passed back unchanged so the caller suspends
                // too; any other return is reported as Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 0: {
                // Variant 0: NegatedBooleanFlow sits between the upstream flow and flowCollector.
                NegatedBooleanFlow negatedCollector = new NegatedBooleanFlow(flowCollector);
                // Variants 0 to 4 must be built with a Flow, or this cast throws
                // ClassCastException.
                result = ((Flow)this.sectionAdapter).collect(negatedCollector, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                // Variant 1: each upstream value passes through DeleteResultMapper before reaching
                // flowCollector.
                DeleteResultMapper deleteCollector = new DeleteResultMapper<Object>(flowCollector);
                result = ((Flow)this.sectionAdapter).collect(deleteCollector, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 2: {
                // Variant 2: each upstream value passes through DepartureTimeMapper before
                // reaching flowCollector.
                DepartureTimeMapper departureCollector = new DepartureTimeMapper(flowCollector);
                result = ((Flow)this.sectionAdapter).collect(departureCollector, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 3: {
                // Variant 3: each upstream value passes through InsertResultMapper before reaching
                // flowCollector.
                InsertResultMapper insertCollector = new InsertResultMapper<Object>(flowCollector);
                result = ((Flow)this.sectionAdapter).collect(insertCollector, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 4: {
                // Variant 4: each upstream value passes through TabMapCollector before reaching
                // flowCollector.
                TabMapCollector tabCollector = new TabMapCollector<Object>(flowCollector);
                result = ((Flow)this.sectionAdapter).collect(tabCollector, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
