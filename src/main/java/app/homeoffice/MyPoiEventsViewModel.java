package app.homeoffice;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import app.flow.FlowUtils;

@StabilityInferred(parameters = 0)
public final class MyPoiEventsViewModel extends ViewModel {
    /**
     * Each writable stream has a read-only view below. Emit through the underscore fields and
     * expose only the views.
     */
    public final ke.W_2 _events = ke.Y_2.b(0, 0, null, 7);
    public final ke.W_2 _states = ke.Y_2.b(0, 0, null, 7);
    public final ke.W_2 _commands = ke.Y_2.b(0, 0, null, 7);
    public final ke.S_2 events = FlowUtils.asReadOnly(this._events);
    public final ke.S_2 states = FlowUtils.asReadOnly(this._states);
    public final ke.S_2 commands = FlowUtils.asReadOnly(this._commands);
}
