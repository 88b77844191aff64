/*
 * Holds one shared flow with no replay and a one-slot buffer that makes emitters suspend when it
 * is full. Both fields refer to that same flow.
 */
package app.currentlocation;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventChannelHolder {
    public final MutableSharedFlow eventChannel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final MutableSharedFlow eventChannelAlias = this.eventChannel;
}
