package com.sysazo.components.map3.render.ndk;

/**
 * A camera with a projection: the renderers draw with it. Adds the perspective projection and
 * the meshes of the drawn area on top of NTNvCamera.
 */
public class NTNvProjectionCamera extends NTNvCamera {

    /** Sets up the perspective projection for the current camera settings. */
    public final void setProjectionPerspective() {
        ndkSetProjectionPerspective(getNative());
    }

    /** IDs of the meshes in the draw area (see getDrawArea) at the current mesh level. */
    public final String[] calcDrawRectMeshArray() {
        String[] meshes = ndkCalcDrawRectMeshArray(getNative());
        return meshes != null ? meshes : new String[0];
    }

    private native boolean ndkSetProjectionPerspective(long camera);

    private native String[] ndkCalcDrawRectMeshArray(long camera);
}
