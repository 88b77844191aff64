/*
 * Request parameter for the main data of a customized route shape, keyed by one route ID that may
 * be null; equality and hash code depend only on that ID.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTCustomizedRouteShapeMainRequestParam extends NTBaseRequestParams {

    private String mRouteId;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTCustomizedRouteShapeMainRequestParam) {
            return equals((NTCustomizedRouteShapeMainRequestParam) obj);
        }
        return false;
    }

    public NTCustomizedRouteShapeMainRequestParam(@Nullable String routeId) {
        super();
        mRouteId = routeId;
    }

    /**
     * 経路IDを取得します。
     *
     * @return 経路ID
     */
    @Nullable
    public String getRouteId() {
        return mRouteId;
    }

    @Override
    public int hashCode() {
        return mRouteId == null ? 0 : mRouteId.hashCode();
    }

    /**
     * Null-safe comparison: two null IDs are equal, and a null ID never equals a non-null one.
     * hashCode returns 0 for null so that it stays consistent with this, and equal params always
     * hash alike.
     */
    private boolean equals(NTCustomizedRouteShapeMainRequestParam param) {
        return this.mRouteId == null ? param.getRouteId() == null
                : this.mRouteId.equals(param.getRouteId());
    }
}
