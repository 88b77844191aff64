/*
 * Holds the inputs of one annotation render request: the mesh palette level key, the request
 * result, and the mesh scale and zoom. NTMapAnnotationRenderer keeps one pending task. It compares
 * and tags results with the level, passes the scale and zoom to the draw palette's updateLayer,
 * and takes the region map from the main info group.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import map.geometry.MeshKey;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;

public class NTMapAnnotationRendererTask {

    private MeshKey mMeshPaletteLevel;

    private NTMapAnnotationMainRequestResult mResult;

    private int mMeshScale;

    private float mMeshZoom;

    public NTMapAnnotationRendererTask(@NonNull MeshKey meshPaletteLevel, @NonNull NTMapAnnotationMainRequestResult result, int meshScale, float meshZoom) {
        mMeshPaletteLevel = meshPaletteLevel;
        mResult = result;
        mMeshScale = meshScale;
        mMeshZoom = meshZoom;
    }

    /**
     * Reads from the stored result on every call, so it reflects the result's current main info
     * group.
     */
    public NTMapAnnotationMainInfoGroup getMainInfoGroup() {
        return mResult.getMainInfoGroup();
    }

    public MeshKey getMeshPaletteLevel() {
        return mMeshPaletteLevel;
    }

    public int getMeshScale() {
        return mMeshScale;
    }

    public float getMeshZoom() {
        return mMeshZoom;
    }
}
