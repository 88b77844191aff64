package app.currentlocation;

import ke.W_2;
import ke.Y_2;

public final class EventChannelHolder {
    public final W_2 eventChannel = Y_2.b(0, 1, null, 5);
    /**
     * The alias is the same object as eventChannel, not a copy; both reach the same collectors.
     */
    public final W_2 eventChannelAlias = this.eventChannel;
}
