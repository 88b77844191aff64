/*
 * A Flow that feeds each upstream emission through one of two collector wrappers before it reaches
 * the downstream collector. The kind chosen at construction decides which wrapper is used and how
 * owner is cast.
 */
package app.billing3;

import app.activity.Placeholder;

import kotlin.Unit;

import app.diagram3.DiagramResultFilter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    public final Object owner;

    public IndexedFlow(Flow upstream, Object owner, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.owner = owner;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Kind 0 requires a BillingUseCase owner and any other kind a Placeholder owner; a
        // mismatched owner fails with ClassCastException when collection starts.
        switch (this.kind) {
            case 0:
                MemberTypeMapper memberMapper = new MemberTypeMapper(collector, (BillingUseCase) this.owner);
                Object collect = this.upstream.collect(memberMapper, continuation);
                // Passing COROUTINE_SUSPENDED back lets the caller suspend until upstream
                // collection resumes; otherwise collection has finished and Unit is returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                DiagramResultFilter drabeRa = new DiagramResultFilter(collector, (Placeholder) this.owner);
                Object collect2 = this.upstream.collect(drabeRa, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
