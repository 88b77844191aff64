/*
 * Drives a route simulation on its own handler thread and hands each simulated position to a
 * listener on the UI thread. start creates the thread and queues message 1. Each tick either jumps
 * to a requested route position or steps forward by intervalMs, turns the match result into a
 * positioning result, and posts delivery to uiHandler. Ticks keep rescheduling until the
 * simulation reports the goal, including while paused. The listener and stopped fields are read
 * again on the UI thread when delivery runs.
 */
package app.route.guidance;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sysazo.components.common.location.NTGeoCalculate;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.navi.navigation.NTNvRouteSimulation2;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteSimulatorCallbacks;
import com.sysazo.components.routesearch.route.NTRoutePosition;

public final class RouteSimulator implements Handler.Callback
{
    public Looper looper;
    public Handler handler;
    public Handler uiHandler;
    /**
     * Built in the constructor with the route already loaded, so every tick steps this same
     * simulation object.
     */
    public final NTNvRouteSimulation2 simulation;
    public RouteSimulatorCallbacks.PositionListener listener;
    /**
     * Used three ways: as the delay between ticks, as the time passed to forwardPosition, and as
     * the divisor for speed.
     */
    public int intervalMs = 1000;
    /**
     * While true, ticks still run and reschedule but produce no position.
     */
    public boolean paused = false;
    public boolean stopped = false;
    /**
     * Set once the simulation has been torn down (PositioningSimulator), so teardown runs once.
     */
    public boolean destroyed = false;
    /**
     * A pending jump target; the next unpaused tick consumes it and clears it.
     */
    public NTRoutePosition position;
    public NTRouteMatchResult lastResult = null;

    public RouteSimulator(com.sysazo.components.routesearch.route.RouteResultHolder routeResultHolder)
    {
        NTNvRouteSimulation2 routeSimulation;
        this.simulation = routeSimulation = new NTNvRouteSimulation2();
        routeSimulation.setRoute(routeResultHolder);
    }

    // Builds a positioning result; the speed is derived from the distance since the previous step.
    public NTPositioningResult toPositioningResult(NTRouteMatchResult result)
    {
        Location location = new Location("simulation");
        location.setLatitude(result.getLocation().getLatitude());
        location.setLongitude(result.getLocation().getLongitude());
        location.setTime(result.getSystemTime());
        location.setBearing(result.getDirection());
        // Speed needs a previous step and a positive interval; otherwise it stays unset.
        // Example: 1.2 m moved over 1000 ms gives 1.2 m/s.
        if (this.lastResult != null && intervalMs > 0)
        {
            NTGeoLocation previousLocation = this.lastResult.getLocation();
            NTGeoLocation currentLocation = result.getLocation();
            if (previousLocation.existValue() && currentLocation.existValue())
            {
                double distance = NTGeoCalculate.getDistance(previousLocation, currentLocation);
                double seconds = (double) this.intervalMs/ 1000.0;
                location.setSpeed((float) (distance/seconds));
            }
        }
        NTLocationData.Builder locationBuilder = new NTLocationData.Builder(result.getSystemTime());
        locationBuilder.location = location;
        NTLocationData locationData = new NTLocationData(locationBuilder);
        NTPositioningResult.Builder resultBuilder = new NTPositioningResult.Builder();
        resultBuilder.locationData = locationData;
        return resultBuilder.build();
    }

    public boolean isRunning()
    {
        return this.handler != null;
    }

    public void start()
    {
        // Once stopped, start does nothing, so a stopped simulator cannot be restarted.
        if (this.stopped)
        {
            return;
        }
        // The hash code in the thread name keeps the threads of separate instances apart.
        HandlerThread handlerThread = new HandlerThread("RouteSimulation2" + "@" + this.hashCode());
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new Handler(this.looper, this);
        // The first tick comes one interval after start, not at once. uiHandler must be set before
        // then, since each emitting tick posts to it.
        this.handler.sendEmptyMessageDelayed(1, (long)this.intervalMs);
    }


    // Message 1 advances the simulation by one interval until the goal is reached.
    @Override
    public boolean handleMessage(Message msg)
    {
        // Returning false for any other message lets the Handler fall back to its own
        // handleMessage.
        if (msg.what != 1)
        {
            return false;
        }

        NTNvRouteSimulation2 tmpSimulation = this.simulation;
        if (tmpSimulation == null || this.handler == null)
        {
            return false;
        }

        if (!this.paused)
        {
            if (this.position != null)
            {
                // A jump resets the simulation before placing it at the requested position.
                tmpSimulation.reset();
                final NTRouteMatchResult matchResult = tmpSimulation.setRoutePosition(this.position);
                // lastResult is cleared before the conversion so that no speed is derived from the
                // jump distance. The new result then becomes the base for the next step.
                this.position = null;
                this.lastResult = null;
                final NTPositioningResult positioningResult = this.toPositioningResult(matchResult);
                this.lastResult = matchResult;
                this.uiHandler.post(
                        new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                RouteSimulator simulator = RouteSimulator.this;
                                RouteSimulatorCallbacks.PositionListener currentListener = simulator.listener;
                                if (currentListener != null
                                        && !simulator.stopped)
                                {
                                    currentListener.onSimulatedPosition(
                                            positioningResult,
                                            matchResult
                                    );
                                }
                            }
                        }
                );
            }
            else if (!this.stopped)
            {
                // Example: with intervalMs 1000, each tick advances the simulation by 1000 ms.
                // When stopped, no step is taken, yet ticks still reschedule until isGoal.
                final NTRouteMatchResult forwardResult = tmpSimulation.forwardPosition(this.intervalMs);
                final NTPositioningResult forwardPositioning = this.toPositioningResult(forwardResult);
                this.lastResult = forwardResult;
                this.uiHandler.post(new SimulatedPositionUpdate(this, forwardPositioning, forwardResult));
            }
        }

        boolean isGoal = tmpSimulation.isGoal();

        if (!isGoal)
        {
            // Rescheduling only while the goal is not reached ends the tick loop at the goal.
            this.handler.sendEmptyMessageDelayed(1, this.intervalMs);
        }

        return true;
    }
}
