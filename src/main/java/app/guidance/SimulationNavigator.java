/*
 * Drives route playback through an NTRouteSimulation that it creates and listens to, posting each
 * positioning update to the service as a PositioningDataStep. Speed changes are deferred:
 * updateState stores the latest zoom setting in PendingHolder under its lock, and the next resume
 * or positioning callback takes it, clears it and applies the speeds. startRoute cancels any run,
 * promotes a queued interval setting, sets the interval and speeds, then starts the simulation.
 * Once stop has released the simulation the field is null, and each control method returns false
 * or does nothing.
 */
package app.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.navi.navigation.NTRouteSimulation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningDataListener;

import app.error.InvalidStateException;
import logging.AppLog;
import guidance.PositioningDataStep;
import settings.ZoomSetting;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class SimulationNavigator extends PositioningSimulatorBase implements PositioningDataListener {

    static {
        AppLog.tagOf(PositioningSimulatorBase.class);
    }

    /**
     * Created in the constructor and set to null only by stop.
     */
    @Nullable
    public NTRouteSimulation simulation;

    public final PendingHolder pendingHolder = new PendingHolder();

    /**
     * This navigator's own pause flag, kept alongside simulation.paused; cancelRoute clears it.
     */
    public boolean paused;

    public int speedFactor = 1000;

    /**
     * Holds the latest zoom setting waiting to be applied; a newer updateState overwrites one that
     * has not been applied, so only the last of several changes takes effect.
     */
    public static final class PendingHolder {
        public final ReentrantLock lock = new ReentrantLock(true);

        public ZoomSetting pendingState;
    }

    public SimulationNavigator() {
        this.simulation = new NTRouteSimulation();
        this.simulation.listener = this;
    }

    @Override
    public final boolean pause() {
        final NTRouteSimulation simulation = this.simulation;
        if (simulation == null) {
            return false;
        }
        // Control calls are refused until simulation.running is true; false means nothing changed.
        if (!simulation.running) {
            return false;
        }
        if (this.paused) {
            return false;
        }
        final AppLog log = AppLog.INSTANCE;
        this.paused = true;
        simulation.paused = true;
        return true;
    }

    @Override
    public final boolean resume() {
        final NTRouteSimulation simulation = this.simulation;
        if (simulation == null) {
            return false;
        }
        if (!simulation.running) {
            return false;
        }
        if (!this.paused) {
            return false;
        }
        final AppLog log = AppLog.INSTANCE;
        final ZoomSetting state;

        // The setting is taken and cleared under the lock, so a setting stored at the same time is
        // applied either here or on the next positioning callback, never both.
        final PendingHolder guard = this.pendingHolder;
        final ReentrantLock lock = guard.lock;
        lock.lock();
        try {
            state = guard.pendingState;
        } finally {
            guard.pendingState = null;

            lock.unlock();
        }

        // apply update
        applySpeed(state);

        this.paused = false;
        this.simulation.paused = false;
        return true;
    }

    @Override
    public final boolean startRoute(@NonNull final com.sysazo.components.routesearch.route.RouteResultHolder route, final int floorIndex) {
        if (this.simulation == null) {
            return false;
        }

        Objects.toString(route);
        final AppLog log = AppLog.INSTANCE;
        // Cancelling first stops any previous playback thread before the interval and speeds are
        // changed.
        cancelRoute();
        if (this.pendingSetting != null) {
            this.defaultSetting = this.pendingSetting;
            this.pendingSetting = null;
        }

        // For example, delayMs 500 becomes both the speed factor and simulation.intervalMillis.
        int speed = this.defaultSetting.delayMs;
        this.speedFactor = speed;
        this.simulation.intervalMillis = speed;

        // Speeds come from the stored zoom setting returned by getDynamicSetting.
        final ZoomSetting state = (ZoomSetting) getDynamicSetting();
        applySpeed(state);
        return this.simulation.start2(route, floorIndex);
    }

    @Override
    public final boolean cancelRoute() {
        final NTRouteSimulation simulation = this.simulation;
        if (simulation == null) {
            return false;
        }
        if (!simulation.running) {
            return false;
        }

        final AppLog log = AppLog.INSTANCE;
        // Clears the local paused flag and stops the simulation's thread; simulation.paused is not
        // touched here.
        this.paused = false;
        simulation.stopThread();
        return true;
    }

    public final void applySpeed(@Nullable final ZoomSetting state) {
        final NTRouteSimulation simulation = this.simulation;
        if (simulation == null) {
            return;
        }

        if (state == null) {
            return;
        }

        // 速度適用
        final int ordinarySpeed = (state.minZoom * this.speedFactor / 3600);
        final int expressSpeed = (state.maxZoom * this.speedFactor / 3600);
        simulation.applyOrdinarySpeed(ordinarySpeed);
        this.simulation.applyExpressSpeed(expressSpeed);
    }

    @Override
    public final boolean isReady() {
        final NTRouteSimulation simulation = this.simulation;
        // True for a running simulation whether or not this navigator is paused.
        return simulation != null && simulation.running;
    }

    @Override
    public final boolean isRunning() {
        final NTRouteSimulation simulation = this.simulation;
        // Also requires this.paused, so it is true only while a running simulation is paused here.
        return simulation != null && simulation.running && this.paused;
    }

    @Override
    public final void updateState(@NonNull final ZoomSetting state) {
        // A setting sent while the simulation is not running is dropped here, although
        // setDynamicSetting has already stored it in currentState for the next startRoute.
        final NTRouteSimulation simulation = this.simulation;
        if (simulation == null) {
            return;
        }

        if (!simulation.running) {
            return;
        }

        final PendingHolder guard = this.pendingHolder;
        final ReentrantLock lock = guard.lock;
        lock.lock();
        try {
            guard.pendingState = state;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onPositioningData(final NTPositioningData data) {
        // The data is posted first and any pending speed change is applied afterwards, so a speed
        // update takes effect between positioning callbacks rather than at once.
        final SimulationListener listener = this.listener;
        if (listener != null) {
            // listener must be a ServiceStateAdapter, or the cast throws ClassCastException; an
            // InvalidStateException from the context lookup drops this data.
            final LibraServiceBase service = ((ServiceStateAdapter) listener).dispatcher;
            try {
                if (service.requireLibraContext().getRouteSimulationHandler().isReady()) {
                    service.post(new PositioningDataStep(data));
                }
            } catch (final InvalidStateException ignored) {
            }
        }

        final ZoomSetting state;
        final PendingHolder guard = this.pendingHolder;
        final ReentrantLock lock = guard.lock;
        lock.lock();
        try {
            state = guard.pendingState;
        } finally {
            guard.pendingState = null;

            lock.unlock();
        }

        // apply update
        applySpeed(state);
    }

    /**
     * Required by PositioningDataListener; nothing happens here.
     */
    @Override
    public final void onCleared() {
    }

    @Override
    public final void onStatusChanged(final boolean flag) {
    }

    @Override
    public final void stop() {
        // Clearing listener before release stops further data from being posted; afterwards
        // startRoute returns false because simulation stays null.
        this.listener = null;
        final NTRouteSimulation simulation = this.simulation;
        if (simulation != null) {
            simulation.release();
        }
        this.simulation = null;
    }
}
