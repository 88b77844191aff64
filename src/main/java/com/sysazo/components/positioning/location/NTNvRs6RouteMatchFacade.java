package com.sysazo.components.positioning.location;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide access to the RS6 route matcher. Route data shared by positioning, simulation and
 * navigation is read and replaced under lock()/unlock().
 */
public final class NTNvRs6RouteMatchFacade {

    private static final ReentrantLock LOCK = new ReentrantLock();

    private NTNvRs6RouteMatchFacade() {
    }

    public static void lock() {
        LOCK.lock();
    }

    public static void unlock() {
        LOCK.unlock();
    }

    /** Stops route matching: the matcher's route is dropped under the lock. */
    public static void stopRouteMatching() {
        LOCK.lock();
        try {
            ndkClearRoute();
        } finally {
            LOCK.unlock();
        }
    }

    /** Sets the VICS map level the matcher uses (10 on, 0 off), under the lock. */
    public static void setVicsLevel(int level) {
        LOCK.lock();
        try {
            ndkSetVicsLevel(level);
        } finally {
            LOCK.unlock();
        }
    }

    private static native void ndkClearRoute();

    private static native void ndkSetVicsLevel(int level);
}
