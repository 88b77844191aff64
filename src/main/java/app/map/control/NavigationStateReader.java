/*
 * Read side of navigation state: listener, location, route and loading flows plus the current
 * LocationAvailability2 value.
 */
package app.map.control;

import app.flow4.LocationAvailability2;
import app.startup.flow.StateFlowMapper;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface NavigationStateReader {
    StateFlowMapper listenerFlow();
    Flow routeFlow();
    StateFlowMapper locationFlow();
    StateFlow loadingFlow();
    LocationAvailability2 fareDisplay();
}
