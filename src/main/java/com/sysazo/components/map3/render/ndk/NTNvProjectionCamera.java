package com.sysazo.components.map3.render.ndk;

import geometry.Mat4;

/**
 * A camera with a projection: the renderers draw with it. Adds the perspective projection and
 * the meshes of the drawn area on top of NTNvCamera.
 */
public class NTNvProjectionCamera extends NTNvCamera {

    /** Sets up the perspective projection for the current camera settings. */
    public final void setProjectionPerspective() {
        ndkSetProjectionPerspective(getNative());
    }

    /** Sets up a 2-D orthographic projection over the client area (for screen-space drawing). */
    public final void setProjectionOrtho2D() {
        ndkSetProjectionOrtho2D(getNative());
    }

    /** The model-view matrix of the current projection. */
    public final Mat4 getModelViewMatrix() {
        float[] values = new float[16];
        ndkGetModelViewMatrix(getNative(), values);
        return new Mat4(values);
    }

    /** The projection matrix of the current projection. */
    public final Mat4 getProjectionMatrix() {
        float[] values = new float[16];
        ndkGetProjectionMatrix(getNative(), values);
        return new Mat4(values);
    }

    /** IDs of the meshes in the draw area (see getDrawArea) at the current mesh level. */
    public final String[] calcDrawRectMeshArray() {
        String[] meshes = ndkCalcDrawRectMeshArray(getNative());
        return meshes != null ? meshes : new String[0];
    }

    private native boolean ndkSetProjectionPerspective(long camera);

    private native String[] ndkCalcDrawRectMeshArray(long camera);

    private native boolean ndkSetProjectionOrtho2D(long camera);

    private native boolean ndkGetModelViewMatrix(long camera, float[] values);

    private native boolean ndkGetProjectionMatrix(long camera, float[] values);
}
