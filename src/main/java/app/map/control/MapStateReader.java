package app.map.control;

import app.startup.flow.StateFlowMapper;
import ke.T_2;

/**
 * Read side of MapStateHolder. Both values are exposed as flows.
 */
public interface MapStateReader {
    StateFlowMapper listenerFlow();
    T_2 visibleFlow();
}
