/*
 * ViewModel that owns a shared flow of one-shot events and offers a suspend call that emits the
 * clear-map-surface signal through EmitClearMapSurfaceCoroutine.
 */
package app.handlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

@StabilityInferred(parameters = 0)
public final class EventChannelViewModel extends ViewModel {
    /**
     * No replay and no buffer: an emit suspends until each current subscriber takes the value, and
     * a value emitted with no subscribers is dropped.
     */
    public final MutableSharedFlow eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /** Suspends until the clear-map-surface signal is emitted on eventChannel. */
    public final Object emitClearMapSurface(Continuation<? super Unit> continuation) {
        return new EmitClearMapSurfaceCoroutine(this).execute(continuation);
    }
}
