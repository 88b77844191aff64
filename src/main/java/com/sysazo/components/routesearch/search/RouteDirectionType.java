/*
 * Outbound and return route relation as integer codes 0 to 2 read through getValue; each member's
 * comment describes its case.
 */
package com.sysazo.components.routesearch.search;

public enum RouteDirectionType implements NTRouteSection.ValueSource {
    /**
     * 制限なし. 復路は往路の逆ルートとはならない.
     */
    NONE(0),
    /**
     * 復路は往路と同一ルートとなり到着点側（出発点側）のみ別角度で設定される
     */
    SAME(1),
    /**
     * 復路と往路は同一ルートで往路・復路とも逆順に通過する
     */
    REVERSE(2);

    public final int value;

    RouteDirectionType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
