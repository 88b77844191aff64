/*
 * Request parameters for palette metadata, holding two flags and a palette key. The constructor
 * takes primitive booleans, which are boxed into the fields. Equals and hashCode both use only the
 * flags, which keeps the two methods consistent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

public class NTPaletteMetaRequestParam extends NTBaseRequestParams {

    private final Boolean mIsThroughLocalDB;
    private final Boolean mWorldWideEnable;
    private final NTPaletteKey mKey;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTPaletteMetaRequestParam) {
            return equals((NTPaletteMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTPaletteMetaRequestParam param) {
        // Reference comparison on Boolean works here because autoboxing a primitive uses
        // Boolean.valueOf, which returns the shared TRUE or FALSE instance.
        return mIsThroughLocalDB == param.isThroughLocalDB()
                && mWorldWideEnable == param.isWorldWideEnable();
    }

    public NTPaletteMetaRequestParam(boolean isThroughLocalDB, boolean worldWideEnable,
                                     NTPaletteKey key) {
        mIsThroughLocalDB = isThroughLocalDB;
        mWorldWideEnable = worldWideEnable;
        mKey = key;
    }

    public NTPaletteKey getKey() {
        return mKey;
    }

    @Override
    public int hashCode() {
        // This is the XOR of the two flag hashes, so when both flags hold the same value the
        // result is 0.
        return mIsThroughLocalDB.hashCode()
                ^ mWorldWideEnable.hashCode();
    }

    public Boolean isThroughLocalDB() {
        return mIsThroughLocalDB;
    }

    public Boolean isWorldWideEnable() {
        return mWorldWideEnable;
    }
}
