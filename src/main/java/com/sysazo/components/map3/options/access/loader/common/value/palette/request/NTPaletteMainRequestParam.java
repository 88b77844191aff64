/*
 * Value object for a palette main-data request, keyed by a palette key and a map region. Equals
 * and hashCode combine just those two fields, so two requests for the same key in the same region
 * collapse to one entry in hashed collections.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

public class NTPaletteMainRequestParam extends NTBaseRequestParams {

    /**
     * These fields are not final, but nothing here assigns them after the constructor, so the
     * values given there stay for the object's lifetime.
     */
    private NTPaletteKey mKey;
    private NTMapRegion mRegion;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTPaletteMainRequestParam) {
            return equals((NTPaletteMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTPaletteMainRequestParam param) {
        return mKey.equals(param.getKey())
                && mRegion.equals(param.getRegion());
    }

    public NTPaletteMainRequestParam(@NonNull NTPaletteKey key,
                                     @NonNull NTMapRegion region) {
        mKey = key;
        mRegion = region;
    }

    @NonNull
    public NTPaletteKey getKey() {
        return mKey;
    }

    @NonNull
    public NTMapRegion getRegion() {
        return mRegion;
    }

    @Override
    public int hashCode() {
        return mKey.hashCode()
                ^ mRegion.hashCode();
    }
}
