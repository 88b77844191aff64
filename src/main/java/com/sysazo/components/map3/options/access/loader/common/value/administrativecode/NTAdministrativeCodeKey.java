/*
 * Key that separates administrative-code data by zoom level alone; two keys are equal when their
 * float zoom levels are equal under ==.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import androidx.annotation.NonNull;

public class NTAdministrativeCodeKey {

    private float mZoomLevel;

    public NTAdministrativeCodeKey(float zoomLevel) {
        mZoomLevel = zoomLevel;
    }

    @NonNull
    public float getZoomLevel() {
        return mZoomLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTAdministrativeCodeKey) {
            return equals((NTAdministrativeCodeKey) obj);
        }
        return false;
    }

    private boolean equals(NTAdministrativeCodeKey obj) {
        return mZoomLevel == obj.getZoomLevel();
    }

    @Override
    public int hashCode() {
        // Uses the float's bit pattern as the hash, so keys made from the same zoom value, for
        // example 14.0f and 14.0f, hash alike.
        return Float.floatToIntBits(mZoomLevel);
    }
}
