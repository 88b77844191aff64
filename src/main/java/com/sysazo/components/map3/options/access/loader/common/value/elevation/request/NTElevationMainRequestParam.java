/*
 * Request parameter for elevation main information, identified by mesh name alone, with value
 * equality so that identical requests compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.elevation.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 標高のリクエストパラメータ
 */
public class NTElevationMainRequestParam extends NTBaseRequestParams {

    private final String mMeshName;

    /**
     * meshName must be non-null, because equals and hashCode call methods on it directly.
     */
    public NTElevationMainRequestParam(@NonNull String meshName) {
        mMeshName = meshName;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTElevationMainRequestParam) {
            return equals((NTElevationMainRequestParam) o);
        }
        return false;
    }

    /**
     * Two parameters are equal exactly when their mesh names are equal strings.
     */
    private boolean equals(@NonNull NTElevationMainRequestParam o) {
        return mMeshName.equals(o.getMeshName());
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }

}
