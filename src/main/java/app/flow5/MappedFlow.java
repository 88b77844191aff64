package app.flow5;

import app.route6.FilterIsInstanceFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that collects {@link #source} through a collector wrapper; {@link #childEmitter2}
 * selects which wrapper is used.
 */
public final class MappedFlow implements Flow {

    /** Flow whose values are forwarded. */
    public final Flow source;

    /** 0 wraps the collector in a {@link TiltEmitter}, anything else in a {@link FilterIsInstanceFlowCollector}. */
    public final int childEmitter2;

    /**
     * mode is stored without a range check, so any nonzero value selects the
     * FilterIsInstanceFlowCollector.
     */
    public MappedFlow(Flow source, int mode) {
        this.source = source;
        this.childEmitter2 = mode;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (childEmitter2) {
            case 0: {
                TiltEmitter emitter = new TiltEmitter(collector);
                Object out = source.collect(emitter, continuation);
                // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends; any other
                // result means collection finished and is reported as Unit.
                if (out != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    out = Unit.INSTANCE;
                }
                return out;
            }
            default: {
                FilterIsInstanceFlowCollector emitter = new FilterIsInstanceFlowCollector(collector);
                Object out = source.collect(emitter, continuation);
                if (out != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    out = Unit.INSTANCE;
                }
                return out;
            }
        }
    }
}
