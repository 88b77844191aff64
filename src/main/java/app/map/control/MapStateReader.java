/*
 * Read side of map state: a mapped location-sample flow and a visibility flow.
 */
package app.map.control;

import app.startup.flow.StateFlowMapper;
import kotlinx.coroutines.flow.StateFlow;

public interface MapStateReader {
    StateFlowMapper listenerFlow();
    StateFlow visibleFlow();
}
