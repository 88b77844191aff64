package app.currentlocation;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventChannelHolder {
    public final MutableSharedFlow eventChannel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow$default(0, 1, null, 5);
    /**
     * The alias is the same object as eventChannel, not a copy; both reach the same collectors.
     */
    public final MutableSharedFlow eventChannelAlias = this.eventChannel;
}
