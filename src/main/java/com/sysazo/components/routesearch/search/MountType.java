/*
 * Cargo-mounting setting read through getValue; NONE is -1, distinct from the 0 and 1 codes for
 * unmounted and mounted.
 */
package com.sysazo.components.routesearch.search;

/**
 * 荷台への貨物設置の有無<br>
 */
public enum MountType implements NTRouteSection.ValueSource {
    /**
     * none
     */
    NONE(-1),

    /**
     * unmounted
     */
    UNMOUNTED(0),
    
    /**
     * mounted
     */
    MOUNTED(1);    

    public final int value;
    MountType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
