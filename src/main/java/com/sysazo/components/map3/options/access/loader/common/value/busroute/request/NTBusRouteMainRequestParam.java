/*
 * A request parameter for one mesh's bus route data, naming the mesh and the bus type key. Two
 * parameters are equal only when both the mesh name and the key are equal. The hash XORs the two
 * hashes, so equal parameters always hash alike and the class can be used as a map or cache key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey;

/**
 * バスルート本体情報のリクエストパラメータ
 */
public class NTBusRouteMainRequestParam extends NTBaseRequestParams {

    /** メッシュ名. */
    private String mMeshName;

    /** バスの種類をキーにしたリクエストキー */
    private NTBusRouteKey mKey;

    public NTBusRouteMainRequestParam(@NonNull String meshName, @NonNull NTBusRouteKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @NonNull
    public NTBusRouteKey getKey() {
        return mKey;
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
        if (o instanceof NTBusRouteMainRequestParam) {
            return equals((NTBusRouteMainRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTBusRouteMainRequestParam another) {
        // Both parts go through equals, and the key compares its sorted, joined labels.
        return (mMeshName.equals(another.getMeshName()) &&
                mKey.equals(another.getKey()));
    }

    @Override
    public int hashCode() {
        // XOR keeps the hash consistent with equals, because equal mesh names and equal keys give
        // the same two inputs.
        return mMeshName.hashCode() ^ mKey.hashCode();
    }
}
