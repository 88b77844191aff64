package com.sysazo.components.positioning2.location;

/**
 * ルートシミュレーションの通知先 (the callers name it v_2.a_2). RouteSimulator hands each simulated
 * position to its listener as a positioning result with its route match.
 */
public final class v_2 {

    private v_2() {
    }

    public interface a_2 {
        /**
         * シミュレーション位置の通知.
         *
         * @param result 測位結果
         * @param match  ルート投影結果
         */
        void b(NTPositioningResult result, NTRouteMatchResult match);
    }
}
