/*
 * Two-wheeler subtype setting whose members map to integer codes 0 and 1 through getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 自動車タイプ<br>
 */
public enum MopedType implements NTRouteSection.ValueSource {
    /** 普通 */
    NORMAL(0),
    /** 特定小型原動機付自転車 */
    SPECIFIED_SMALL_MOPED(1);
    
    public final int value;
    MopedType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
