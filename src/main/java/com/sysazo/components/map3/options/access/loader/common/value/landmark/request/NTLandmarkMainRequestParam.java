/*
 * Request parameters for fetching one landmark's main data, identified by a landmark name and an
 * NTLandmarkKey. Equality requires both the names (by String.equals) and the keys (by the key's
 * own equals) to match, and hashCode XORs the two hashes.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;

public class NTLandmarkMainRequestParam extends NTBaseRequestParams {

    private NTLandmarkKey mKey;

    private String mLandmarkName;

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTLandmarkMainRequestParam) {
            return equals((NTLandmarkMainRequestParam) object);
        } else {
            return false;
        }
    }

    private boolean equals(NTLandmarkMainRequestParam params) {
        return mLandmarkName.equals(params.getLandmarkName())
                && mKey.equals(params.getKey());
    }

    public NTLandmarkMainRequestParam(@Nullable String landmarkName, @Nullable NTLandmarkKey key) {
        mLandmarkName = landmarkName;
        mKey = key;
    }

    @Nullable
    public NTLandmarkKey getKey() {
        return mKey;
    }

    @Nullable
    public String getLandmarkName() {
        return mLandmarkName;
    }

    @Override
    public int hashCode() {
        // Example: two params with the same name and keys from the NTLandmarkKey constructor get
        // the same hash, since every such key hashes "glb".
        return mLandmarkName.hashCode() ^ mKey.hashCode();
    }

}
