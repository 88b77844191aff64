/*
 * Drives a route simulation held in native code. Class loading loads the native libraries and
 * calls ndkInit, and each instance then creates its own native state. A caller sets the route and
 * the speeds, then moves along the route. forwardPosition advances by a distance, setRoutePosition
 * jumps to an indexed point, and reset returns to the start. Each of these three returns the
 * native route match result, and isGoal reports whether the goal has been reached. The Java
 * methods only pass values through; all simulation state lives on the native side.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

public class NTNvRouteSimulation2 {

        static {
            // The libraries load in this fixed order, and ndkInit runs once, after all of them,
            // when the class is initialized.
            System.loadLibrary("sqlite3");
            System.loadLibrary("TIAccess");
            System.loadLibrary("RS6");
            System.loadLibrary("GuidanceEngine");
            System.loadLibrary("NvSearcher");
            System.loadLibrary("NvGuidanceEngine");
            System.loadLibrary("Positioning2");
            System.loadLibrary("RouteSimulation");
            ndkInit();
        }

        /**
         * Holds the value returned by ndkCreate.
         */
        private long mPointer;

        public NTNvRouteSimulation2() {
            mPointer = ndkCreate();
        }

        public void destroy() {
            ndkDestroy();
        }

        public void setRoute(RouteResultHolder route) {
            // route, routeResult and guidanceResult must be non-null. The native route result
            // pointer is passed together with the guidance result's native handle.
            ndkSetRoute(route.routeResult.getRouteResultPointer(), route.guidanceResult.handle);
        }

        public void setOrdinarySpeed(int speed) {
            // The one speed fills both the nominal and the maximum speed, widened from int to
            // double; the random coefficient is 0, error 2 and correction window 2.5, matching the
            // native parameter names.
            ndkSetOrdinarySpeed(speed, speed, 0, 2, 2.5);
        }

        public void setExpressSpeed(int speed) {
            // Same fixed parameters as the ordinary speed, but for the express road setting.
            ndkSetExpressSpeed(speed, speed, 0, 2, 2.5);
        }

        public NTRouteMatchResult forwardPosition(int forwardMeter) {
            // The distance in metres goes straight to native code, which returns the match result
            // for the new position.
            return ndkForwardPosition(forwardMeter);
        }

        public NTRouteMatchResult setRoutePosition(NTRoutePosition position) {
            // The long indices are narrowed to int by the casts, so values outside the int range
            // would wrap.
            return ndkSetRoutePosition((int)position.getSubRouteIndex(), (int)position.getLinkIndex(), (int)position.getCoordIndex());
        }

        public NTRouteMatchResult reset() {
            return ndkReset();
        }

        public boolean isGoal() {
            return ndkIsGoal();
        }

        private static native void ndkInit();
        private native long ndkCreate();
        private native void ndkSetRoute(long resultpointer, long route);
        private native void ndkReleaseRoute();
        private native void ndkSetOrdinarySpeed(double nominalSpeed, double nominalMaxSpeed,double rndCoefficient,double error, double correctionWindow);
        private native void ndkSetExpressSpeed(double nominalSpeed, double nominalMaxSpeed,double rndCoefficient,double error, double correctionWindow);
        private native NTRouteMatchResult ndkForwardPosition(int forwardMeter);
        private native NTRouteMatchResult ndkSetRoutePosition(int routeSubRouteIndex, int routeLinkIndex, int routeCoordIndex);
        private native NTRouteMatchResult ndkReset();
        private native boolean ndkIsGoal();
        private native void ndkDestroy();
}
