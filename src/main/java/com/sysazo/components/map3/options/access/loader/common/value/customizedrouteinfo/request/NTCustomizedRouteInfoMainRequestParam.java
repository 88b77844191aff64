/*
 * Request parameter keyed by a single mesh name. Two instances are equal exactly when their mesh
 * names are equal, and each hashes the same as its name.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTCustomizedRouteInfoMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    public NTCustomizedRouteInfoMainRequestParam(@NonNull String meshName) {
        mMeshName = meshName;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // Requires a non-null mesh name; a null passed to the constructor makes this throw
        // NullPointerException.
        return mMeshName.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTCustomizedRouteInfoMainRequestParam) {
            return equals((NTCustomizedRouteInfoMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTCustomizedRouteInfoMainRequestParam param) {
        return mMeshName.equals(param.getMeshName());
    }
}
