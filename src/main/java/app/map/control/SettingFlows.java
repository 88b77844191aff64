/*
 * Six shared flows, one per setting: fare, walk, train, bus, ferry and taxi.
 */
package app.map.control;

import kotlinx.coroutines.flow.SharedFlow;

public interface SettingFlows {
    SharedFlow fareFlow();
    SharedFlow walkFlow();
    SharedFlow trainFlow();
    SharedFlow busFlow();
    SharedFlow ferryFlow();
    SharedFlow taxiFlow();
}
