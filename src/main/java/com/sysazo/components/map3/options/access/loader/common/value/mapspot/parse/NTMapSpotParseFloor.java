/*
 * Holds one flag from the "on_ground" property; onGround returns false if it was never filled,
 * since a primitive boolean defaults to false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import annotation.types.GeoJsonProperty;

import java.io.Serializable;

public class NTMapSpotParseFloor implements Serializable {

    @GeoJsonProperty("on_ground")
    private boolean mOnGround;

    public boolean onGround() {
        return mOnGround;
    }

}
