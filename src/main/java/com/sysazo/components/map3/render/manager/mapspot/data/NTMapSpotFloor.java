/*
 * Wraps one flag, fixed at construction, telling whether a map spot lies above ground or
 * underground.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

public class NTMapSpotFloor {
    /**
     * 地上にあるか否か.
     */
    private boolean mOnGround;

    public NTMapSpotFloor(boolean onGround) {
        mOnGround = onGround;
    }

    /**
     * @return trueの場合地上.falseの場合は地下.
     */
    public boolean onGround() {
        return mOnGround;
    }
}
