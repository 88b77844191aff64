/*
 * Tire type setting read through getValue; NONE is -1, distinct from 0 for normal tires and 1 for
 * studless tires.
 */
package com.sysazo.components.routesearch.search;

/**
 * スタッドレスタイヤの有無<br>
 */
public enum StudType implements NTRouteSection.ValueSource {
    /**
     * none
     */
    NONE(-1),

    /**
     * normal tire
     */
    NORMAL(0),
    
    /**
     * studless tire
     */
    STUDLESS(1);    

    public final int value;
    StudType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
