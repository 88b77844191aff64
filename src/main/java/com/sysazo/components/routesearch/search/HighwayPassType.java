/*
 * Highway use condition whose members carry integer codes 0 to 2. The shared value-source
 * interface reads these codes through getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 高速道路を利用のタイプ<br>
 */
public enum HighwayPassType implements NTRouteSection.ValueSource {
    /**
     * なし。無条件で高速道路を利用する
     */
    NONE(0),

    /**
     * 通過地点のみ。通過地点が高速道路を利用する場合のみ利用する
     */
    PASSED_ROAD(1),

    /**
     * 高速入口のみ。通過地点が高速道路を利用し、かつ通過地点直前に高速道路入口以外が無い場合のみ利用する
     */
    HIGHWAY_ENTRANCE(2);

    public final int value;

    HighwayPassType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
