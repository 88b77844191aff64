package com.sysazo.components.positioning2.location;

/**
 * ルートシミュレーションの通知先. RouteSimulator hands each simulated
 * position to its listener as a positioning result with its route match.
 */
public final class RouteSimulatorCallbacks {

    private RouteSimulatorCallbacks() {
    }

    public interface PositionListener {
        /**
         * シミュレーション位置の通知.
         *
         * @param result 測位結果
         * @param match  ルート投影結果
         */
        void onSimulatedPosition(NTPositioningResult result, NTRouteMatchResult match);
    }
}
