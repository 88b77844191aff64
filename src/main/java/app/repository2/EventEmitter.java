/*
 * Broadcasts string events on a shared flow with no replay and no buffer. emitEvent therefore
 * suspends until every current subscriber has received the event, and the event is dropped when
 * there are no subscribers. Both pair accessors return this same instance.
 */
package app.repository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventEmitter implements EventBusPair {
    public final MutableSharedFlow events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public final EventEmitter asEmitter() {
        return this;
    }

    public final Object emitEvent(String event, Continuation<? super Unit> continuation) {
        Object emit = this.events.emit(event, continuation);
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
    }

    @Override
    public final EventEmitter asCollector() {
        return this;
    }
}
