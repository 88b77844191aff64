/*
 * Drives route playback through a RouteSimulator and forwards each simulated position to the
 * service as a PositioningResultStep. Every control and query method except stop runs inside
 * LockGuard's fair lock, so activeState is read and replaced under a single lock. startRoute
 * delegates to RouteSimulationTask, which cancels any current run, builds a new simulator and
 * starts it. cancelRoute stops the looper, clears the handler, destroys the simulation and clears
 * activeState. A speed change halts the playback thread, sets the new speeds and restarts the
 * thread with the previous paused flag.
 */
package app.guidance;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.navi.navigation.NTNvRouteSimulation2;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteSimulatorCallbacks;

import app.error.InvalidStateException;
import logging.AppLog;
import app.route.guidance.RouteSimulator;
import guidance.PositioningResultStep;
import settings.ZoomSetting;

import java.util.concurrent.locks.ReentrantLock;

public final class PositioningSimulator extends PositioningSimulatorBase implements RouteSimulatorCallbacks.PositionListener {

    public static final int STARTING_INDEX;

    static {
        STARTING_INDEX = 0;
        AppLog.tagOf(PositioningSimulatorBase.class);
    }

    /**
     * The current run, or null when there is none; it is replaced by RouteSimulationTask and
     * cleared by cancelRoute, both while the guard's lock is held.
     */
    @Nullable
    public RouteSimulator activeState;

    public final LockGuard guard = new LockGuard();

    /**
     * Set from the setting's delayMs when a route starts. Speeds are zoom * speedFactor / 3600, so
     * with 1000 and a minZoom of 36 the ordinary speed is 10.
     */
    public int speedFactor = 1000;

    /**
     * The lock is reentrant, which lets RouteSimulationTask call cancelRoute while already holding
     * it inside startRoute.
     */
    public static final class LockGuard {
        public final ReentrantLock lock = new ReentrantLock(true);

        public final <T> T runLocked(@NonNull final LockedAction<T> task) {
            final ReentrantLock lock = this.lock;
            lock.lock();
            try {
                return task.invoke();
            } finally {
                lock.unlock();
            }
        }
    }

    public interface LockedAction<T> {
        T invoke();
    }

    @Override
    public final void onSimulatedPosition(final NTPositioningResult result, final NTRouteMatchResult match) {
        // listener is read once into a local, so a concurrent stop that clears the field cannot
        // cause a null dereference partway through this call.
        final SimulationListener listener = this.listener;
        if (listener != null) {
            // listener must be a ServiceStateAdapter, or the cast throws ClassCastException.
            // Positions are posted only while the route simulation handler reports ready, and an
            // InvalidStateException from the context lookup drops the position.
            final LibraServiceBase service = ((ServiceStateAdapter) listener).dispatcher;
            try {
                if (service.requireLibraContext().getRouteSimulationHandler().isReady()) {
                    service.post(new PositioningResultStep(result, match));
                }
            } catch (final InvalidStateException ignored) {
            }
        }
    }

    @Override
    public final void stop() {
        // Clearing listener first stops further positions from being posted while cancelRoute
        // tears down the run.
        this.listener = null;

        cancelRoute();
    }

    @Override
    public final boolean isReady() {
        // True when a run exists and its isRunning() is true; the paused flag is not consulted.
        return this.guard.runLocked(new LockedAction<Boolean>() {
            @Override
            public Boolean invoke() {
                final RouteSimulator state = PositioningSimulator.this.activeState;
                return state != null && state.isRunning();
            }
        });
    }

    @Override
    public final boolean isRunning() {
        // True only for a run that exists, reports isRunning() and has paused set; a running
        // simulation that is not paused gives false.
        return this.guard.runLocked(new LockedAction<Boolean>() {
            @Override
            public Boolean invoke() {
                final RouteSimulator state = PositioningSimulator.this.activeState;
                return state != null && state.isRunning() && PositioningSimulator.this.activeState.paused;
            }
        });
    }

    @Override
    public final void updateState(@NonNull final ZoomSetting state) {
        // Reached from setDynamicSetting when either zoom bound changes; the returned true is
        // discarded.
        this.guard.runLocked(new LockedAction<Boolean>() {
            @Override
            public Boolean invoke() {
                applySpeedFactor(PositioningSimulator.this, state);
                return true;
            }
        });
    }

    @Override
    public final boolean pause() {
        return this.guard.runLocked(new LockedAction<Boolean>() {
            @Override
            public Boolean invoke() {
                final RouteSimulator state = PositioningSimulator.this.activeState;
                if (state == null) {
                    return false;
                }
                if (!state.isRunning()) {
                    return false;
                }
                if (PositioningSimulator.this.activeState.paused) {
                    return false; // already
                }
                final AppLog log = AppLog.INSTANCE;
                // Only the flag on activeState changes here; the looper and handler stay as they
                // are.
                PositioningSimulator.this.activeState.paused = true;
                return true;
            }
        });
    }

    @Override
    public final boolean resume() {
        // Mirror of pause: it succeeds only for a running, paused run and clears the flag, and
        // repeated calls after the first return false.
        return this.guard.runLocked(new LockedAction<Boolean>() {
            @Override
            public Boolean invoke() {
                final RouteSimulator state = PositioningSimulator.this.activeState;
                if (state == null) {
                    return false;
                }
                if (!state.isRunning()) {
                    return false;
                }
                if (!PositioningSimulator.this.activeState.paused) {
                    return false; // already
                }
                final AppLog log = AppLog.INSTANCE;
                PositioningSimulator.this.activeState.paused = false;
                return true;
            }
        });
    }

    @Override
    public final boolean startRoute(@NonNull final com.sysazo.components.routesearch.route.RouteResultHolder route, final int floorIndex) {
        // The whole start sequence runs under the guard's lock, so no other control call can see
        // activeState between cancelling the old run and starting the new one.
        return this.guard.runLocked(new RouteSimulationTask(this, route, floorIndex));
    }

    @Override
    public final boolean cancelRoute() {
        return this.guard.runLocked(new LockedAction<Boolean>() {
            @Override
            public Boolean invoke() {
                final RouteSimulator state = PositioningSimulator.this.activeState;
                if (state == null) {
                    return false;
                }
                if (!state.isRunning()) {
                    return false;
                }

                final int current = STARTING_INDEX;
                final AppLog log = AppLog.INSTANCE;
                final RouteSimulator simulator = PositioningSimulator.this.activeState;
                // destroyed makes sure the looper, handler and simulation are released at most
                // once, even if this simulator object is reached again.
                if (!simulator.destroyed) {
                    simulator.destroyed = true;
                    simulator.paused = false;
                    final Looper looper = simulator.looper;
                    if (looper != null) {
                        // quitSafely lets messages that are already due finish before the looper
                        // stops; removeMessages(1) then drops any queued message with that code.
                        looper.quitSafely();
                    }
                    simulator.looper = null;
                    final Handler handler = simulator.handler;
                    if (handler != null) {
                        handler.removeMessages(1);
                        simulator.handler = null;
                    }
                    simulator.simulation.destroy();
                }
                // activeState is cleared even when the simulator was already destroyed, so isReady
                // and pause report false afterwards.
                PositioningSimulator.this.activeState = null;
                return true;
            }
        });
    }

    /**
     * Callers must hold the guard's lock: updateState and RouteSimulationTask both call this
     * inside runLocked, and the method takes no lock itself.
     */
    public static void applySpeedFactor(final PositioningSimulator target,
                                        final ZoomSetting state) {
        final RouteSimulator activeState = target.activeState;
        if (activeState != null) {
            final boolean running = activeState.isRunning();
            final boolean paused = activeState.paused;
            // The paused flag was saved in a local above and is cleared while the thread is down,
            // then restored below.
            if (running) {
                // 速度を変えるため再生スレッドを一旦止める
                activeState.paused = false;
                final Looper looper = activeState.looper;
                if (looper != null) {
                    looper.quitSafely();
                }
                activeState.looper = null;
                final Handler handler = activeState.handler;
                if (handler != null) {
                    handler.removeMessages(1);
                    activeState.handler = null;
                }
            }

            // 速度適用
            final int ordinarySpeed = (state.minZoom * target.speedFactor / 3600);
            final int expressSpeed = (state.maxZoom * target.speedFactor / 3600);
            if (!activeState.destroyed) {
                final NTNvRouteSimulation2 simulation = activeState.simulation;
                simulation.setOrdinarySpeed(ordinarySpeed);
                simulation.setExpressSpeed(expressSpeed);
            }

            // Only a simulation that was running before is restarted, and paused is restored first
            // so that a paused run stays paused after start().
            if (running) {
                if (paused) {
                    activeState.paused = true;
                }
                activeState.start();
            }
        }
    }
}
