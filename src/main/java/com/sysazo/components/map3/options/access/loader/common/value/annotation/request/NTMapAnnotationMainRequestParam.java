/*
 * Request key for loading main annotation data for one mesh: mesh name, annotation key, draw
 * priority and a local-mode flag. equals and hashCode use only the first three, so two requests
 * that differ just in local mode count as the same request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import traffic.regulation.MapDrawPriority;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;

public class NTMapAnnotationMainRequestParam extends NTBaseRequestParams {
    private NTMapAnnotationKey mAnnotationKey;
    private MapDrawPriority mDrawPriority;
    private String mMeshName;
    private Boolean mIsLocalMode = null;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapAnnotationMainRequestParam) {
            return equals((NTMapAnnotationMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMapAnnotationMainRequestParam param) {
        String meshName = this.mMeshName;
        // False whenever either mesh name is null; otherwise mesh name, annotation key and draw
        // priority must all match. The key and priority are dereferenced here, so they must be
        // non-null once a mesh name is set.
        return (meshName == null || param.getMeshName() == null || !this.mMeshName.equals(param.getMeshName()) || !this.mAnnotationKey.equals(param.getAnnotationKey()) || !this.mDrawPriority.equals(param.getMapDrawPriority())) ? false : true;
    }

    public NTMapAnnotationMainRequestParam(@Nullable String meshName, @NonNull NTMapAnnotationKey annotationKey, boolean isLocalMode, MapDrawPriority mapDrawPriority) {
        this.mMeshName = null;
        this.mAnnotationKey = null;
        this.mDrawPriority = null;
        this.mMeshName = meshName;
        this.mAnnotationKey = annotationKey;
        // Boxed here from the primitive argument, so isLocalMode can unbox without a null check.
        this.mIsLocalMode = Boolean.valueOf(isLocalMode);
        this.mDrawPriority = mapDrawPriority;
    }

    public boolean isLocalMode() {
        return this.mIsLocalMode.booleanValue();
    }

    @NonNull
    public NTMapAnnotationKey getAnnotationKey() {
        return this.mAnnotationKey;
    }

    public MapDrawPriority getMapDrawPriority() {
        return this.mDrawPriority;
    }

    @Nullable
    public String getMeshName() {
        return this.mMeshName;
    }

    @Override
    public int hashCode() {
        String meshName = this.mMeshName;
        // A null mesh name hashes to 0; otherwise the three parts are XORed, leaving local mode
        // out exactly as equals does.
        if (meshName == null) {
            return 0;
        }
        return meshName.hashCode() ^ (this.mAnnotationKey.hashCode() ^ this.mDrawPriority.hashCode());
    }
}
