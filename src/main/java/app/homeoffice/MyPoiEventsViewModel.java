/*
 * Holds three shared flows, named events, states and commands, each exposed as a SharedFlow while
 * the mutable flows stay inside the view model.
 */
package app.homeoffice;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import app.flow.FlowUtils;

@StabilityInferred(parameters = 0)
public final class MyPoiEventsViewModel extends ViewModel {
    /**
     * No replay and no buffer, with SUSPEND: an emit waits until every current subscriber takes
     * the value, and a value emitted with no subscriber is lost.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow _events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final kotlinx.coroutines.flow.MutableSharedFlow _states = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final kotlinx.coroutines.flow.MutableSharedFlow _commands = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    /**
     * Typed as SharedFlow, so holders can collect but cannot emit without a cast.
     */
    public final kotlinx.coroutines.flow.SharedFlow events = FlowUtils.asReadOnly(this._events);
    public final kotlinx.coroutines.flow.SharedFlow states = FlowUtils.asReadOnly(this._states);
    public final kotlinx.coroutines.flow.SharedFlow commands = FlowUtils.asReadOnly(this._commands);
}
