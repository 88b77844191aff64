/*
 * Delivers one simulated position and its match result to the simulator's listener. RouteSimulator
 * posts it to the UI handler after each forward step.
 */
package app.route.guidance;

import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteSimulatorCallbacks;

public final class SimulatedPositionUpdate implements Runnable
{
    public final RouteSimulator simulator;
    public final NTPositioningResult result;
    public final NTRouteMatchResult matchResult;
    public SimulatedPositionUpdate(
            RouteSimulator simulator,
            NTPositioningResult result,
            NTRouteMatchResult matchResult
    )
    {
        this.simulator = simulator;
        this.result = result;
        this.matchResult = matchResult;
    }

    @Override
    public final void run()
    {
        RouteSimulator simulator = this.simulator;
        // The listener and stopped flag are read when run executes, not when the update is posted.
        // A stop or a listener change in between therefore suppresses or redirects delivery.
        RouteSimulatorCallbacks.PositionListener listener = simulator.listener;
        if (listener != null
                && !simulator.stopped)
        {
            listener.onSimulatedPosition(
                    result,
                    matchResult
            );
        }
    }
}
