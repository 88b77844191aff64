/*
 * Bundles a request id with the NTMapAnnotationObjects it produced, plus the MeshKey and
 * NTMapRegion they belong to; all four are fixed at construction and only read afterwards.
 */
package com.sysazo.components.map3.render.manager.annotation.type;

import map.geometry.MeshKey;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

/**
 * アノテーションのレイヤデータクラス
 */
public class NTMapAnnotationObjectsData {

    private final long mRequestId;
    private final NTMapAnnotationObjects mAnnotationObjects;
    private final MeshKey mMeshPaletteLevel;
    private final NTMapRegion mRegion;

    /**
     * No argument is checked, so a null passed here comes back unchanged from the matching getter;
     * the fields are final, so one instance always describes the same request.
     */
    public NTMapAnnotationObjectsData(long requestId, NTMapAnnotationObjects annotationObjects, MeshKey meshPaletteLevel, NTMapRegion region) {
        mRequestId = requestId;
        mAnnotationObjects = annotationObjects;
        mMeshPaletteLevel = meshPaletteLevel;
        mRegion = region;
    }

    public NTMapAnnotationObjects getAnnotationObjects() {
        return mAnnotationObjects;
    }

    public MeshKey getMeshPaletteLevel() {
        return mMeshPaletteLevel;
    }

    public NTMapRegion getRegion() {
        return mRegion;
    }

    public long getRequestId() {
        return mRequestId;
    }
}
