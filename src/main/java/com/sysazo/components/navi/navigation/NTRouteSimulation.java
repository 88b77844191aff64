/*
 * Runs a native route simulation that produces synthetic positioning fixes along a route. The
 * constructor creates the native handle. start2 passes the route and guidance pointers to the
 * native side, places the position at the start of the chosen non-indoor floor section, and starts
 * a SimulationThread. On each tick the thread either applies a pending reposition or advances the
 * position, then reads the fix back and hands it to listener under the route-match facade lock. It
 * stops at the goal, on stop or on an error, and then releases the native route. release stops and
 * waits for the thread and destroys the handle; after that start2 returns false because the handle
 * is 0.
 */
package com.sysazo.components.navi.navigation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningDataListener;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import location.LocationRecord;

import java.util.Calendar;

/**
 * 経路シミュレーションを行うクラス.
 */
public class NTRouteSimulation {

    static {
        // Loaded in this order when the class is first initialized; a missing library fails class
        // initialization with UnsatisfiedLinkError.
        System.loadLibrary("sqlite3");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("Positioning");
        System.loadLibrary("Positioning2");
        System.loadLibrary("RouteSimulation");
    }

    /** ローカルハンドル. */
    public long nativeHandle = 0;

    /**
     * Must be set before start2, which refuses to run without it; each tick's fix is delivered
     * here on the simulation thread.
     */
    public PositioningDataListener listener = null;

    /**
     * Sleep between ticks in milliseconds, 1000 by default; it does not change the 1000 ms step
     * passed to forwardPos.
     */
    public int intervalMillis;
    public SimulationThread thread = null;
    /**
     * Loop condition of the worker thread; clearing it ends the loop at the next check.
     */
    public boolean running = false;
    public boolean paused = false;

    /**
     * Guards only pendingRoutePos, which another thread can post while the worker reads it.
     */
    public final Object lock = new Object();
    /**
     * Reposition request applied once on the next tick in place of advancing, then cleared by the
     * worker.
     */
    public NTRoutePosition pendingRoutePos;

    public NTRouteSimulation() {
        this.nativeHandle = create();
        this.listener = null;
        this.intervalMillis = 1000;
        this.running = false;
        this.thread = null;
        this.paused = false;
    }

    /**
     * The thread is captured before stopThread clears the field, so it can be joined without a
     * timeout after stopThread's 1-second join. The join is skipped when release runs on the
     * worker itself, which would otherwise wait on itself forever.
     */
    public final void release() {
        SimulationThread simulationThread = thread;
        stopThread();
        if (simulationThread != null && simulationThread != Thread.currentThread()) {
            try {
                simulationThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared.
                Thread.currentThread().interrupt();
            }
        }
        listener = null;
        // Runs after the join, so the worker has finished its native calls on this handle.
        destroy(nativeHandle);
        nativeHandle = 0;
    }

    private native void destroy(long handle);

    private native long create();

    private native void getPosResult(long handle, NTPositioningData pos);

    private native boolean resetPos(long handle);

    private native void releaseRoute(long handle);

    private native boolean forwardPos(long handle, int msec);

    private native void setRoute(long handle, long routeHandle, long guideHandle);

    private native void setRoutePos(long handle, int sectionIndex, int matchLinkIndex, int matchLonLatIndex);

    private native void resetRouteMatch(long handle);

    private native boolean isGoal(long handle);

    private native void setOrdinarySpeed(long handle, double lv0, double lv1, double lv2, double lv3, double lv4);

    private native void setExpressSpeed(long handle, double lv0, double lv1, double lv2, double lv3, double lv4);

    /**
     * The first two speed levels get the given speed and the rest fixed values;
     * applyExpressSpeed(80) passes 80.0, 80.0, 0, 2 and 2.5.
     */
    public final void applyExpressSpeed(int speed) {
        setExpressSpeed(nativeHandle, (double) speed, speed, 0, 2, 2.5);
    }

    public final void applyOrdinarySpeed(int speed) {
        setOrdinarySpeed(nativeHandle, (double) speed, speed, 0, 2, 2.5);
    }

    /**
     * Returns false without changing anything if there is no handle or listener, a run is active,
     * either result is missing, or the index is out of range or names an indoor floor.
     */
    public final boolean start2(@NonNull RouteResultHolder routeResult, int shopResultIndex) {
        if (nativeHandle == 0 || listener == null) {
            return false;
        }

        if (running) {
            return false;
        }

        NTNvRouteResult navigationResult = routeResult.routeResult;
        if (navigationResult == null || routeResult.guidanceResult == null) {
            return false;
        }

        if (shopResultIndex < 0 || navigationResult.getFloorCount() <= shopResultIndex
                || navigationResult.getFloorInfo(shopResultIndex).floorData.isIndoor()) {
            return false;
        }

        // The route must be set before the start position, since the position indices refer to it.
        setRoute(nativeHandle, routeResult.routeResult.getRouteResultPointer(), routeResult.guidanceResult.handle);

        NTRoutePosition routePos = routeResult.routeResult.getFloorInfo(shopResultIndex).startPosition;
        setRoutePos(
                nativeHandle,
                (int) routePos.getSubRouteIndex(),
                (int) routePos.getLinkIndex(),
                (int) routePos.getCoordIndex());

        // Discards any reposition posted before this run so it cannot move the new start position.
        pendingRoutePos = null;

        // Set before the thread starts so its first loop check does not see false and exit at
        // once.
        running = true;
        thread = new SimulationThread();
        thread.start();

        return true;
    }

    /**
     * Interrupting wakes the worker from its sleep; the worker then releases the route in its
     * InterruptedException handler. The join waits at most 1 second, so the worker may still be
     * running after the field is cleared.
     */
    public final void stopThread() {
        paused = false;
        if (running) {
            running = false;
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                // ignore
            }
            thread = null;
            Log.d("NTRouteSimulation", "stop");
        }
    }

    public final class SimulationThread extends Thread {

        @Override
        public final void run() {
            try {
                // The goal is checked before every tick; reaching it ends the loop and releases
                // the route.
                while (running && !checkGoal(NTRouteSimulation.this, nativeHandle)) {
                    if (paused) {
                        continue;
                    }

                    NTPositioningData postionData = new NTPositioningData();

                    // Held across repositioning, advancing, reading and the listener callback, so
                    // the listener runs with the route-match lock held.
                    NTNvRs6RouteMatchFacade.lock();
                    try {
                        // 再配置ロジック
                        NTRoutePosition pendingRoutePosBack;
                        // Taking and clearing the request under the lock applies a position posted
                        // concurrently exactly once.
                        synchronized (lock) {
                            pendingRoutePosBack = pendingRoutePos;
                            pendingRoutePos = null;
                        }
                        if (pendingRoutePosBack != null) {
                            resetRouteMatchHandle(NTRouteSimulation.this, nativeHandle);
                            setRoutePosition(NTRouteSimulation.this, nativeHandle,
                                    (int) pendingRoutePosBack.getSubRouteIndex(),
                                    (int) pendingRoutePosBack.getLinkIndex(),
                                    (int) pendingRoutePosBack.getCoordIndex());
                        } else {
                            forwardPosition(NTRouteSimulation.this, nativeHandle);
                        }

                        fetchPosition(NTRouteSimulation.this, nativeHandle, postionData);

                        if (listener != null) {
                            // Each fix is marked with provider "simulation" and expiresAt set to
                            // the current wall-clock time.
                            LocationRecord loc = new LocationRecord(postionData.createLocation());
                            loc.provider = "simulation";
                            loc.expiresAt = Calendar.getInstance().getTimeInMillis();
                            postionData.setOrgGpsData(loc);

                            listener.onPositioningData(postionData);
                        }
                    } finally {
                        NTNvRs6RouteMatchFacade.unlock();
                    }
                    // Sleeps outside the facade lock, so other users of the lock are not blocked
                    // between ticks.
                    Thread.sleep(intervalMillis);
                }
                // ゴールに着いたらセッションをリリースする
                releaseRouteHandle(NTRouteSimulation.this, nativeHandle);
            } catch (InterruptedException e) {
                // Reached when stopThread interrupts the sleep.
                releaseRouteHandle(NTRouteSimulation.this, nativeHandle);
            } catch (Throwable e) {
                // Any other error or exception still releases the route before being rethrown.
                releaseRouteHandle(NTRouteSimulation.this, nativeHandle);
                throw e;
            }
        }

    }

    /**
     * These static helpers each forward to the matching native method of the given instance with
     * the given handle.
     */
    public static void fetchPosition(NTRouteSimulation simulation, long nativeHandle, NTPositioningData data) {
        simulation.getPosResult(nativeHandle, data);
    }

    public static void setRoutePosition(NTRouteSimulation simulation, long nativeHandle, int subRouteIndex, int linkIndex, int coordIndex) {
        simulation.setRoutePos(nativeHandle, subRouteIndex, linkIndex, coordIndex);
    }

    public static void forwardPosition(NTRouteSimulation simulation, long nativeHandle) {
        // Advances by a fixed 1000 ms step on every call.
        simulation.forwardPos(nativeHandle, 1000);
    }

    public static void resetRouteMatchHandle(NTRouteSimulation simulation, long nativeHandle) {
        simulation.resetRouteMatch(nativeHandle);
    }

    public static void releaseRouteHandle(NTRouteSimulation simulation, long nativeHandle) {
        simulation.releaseRoute(nativeHandle);
    }

    public static boolean checkGoal(NTRouteSimulation simulation, long nativeHandle) {
        return simulation.isGoal(nativeHandle);
    }
}
