/*
 * A native material that takes stencil state, matrices and a mesh, then draws.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import geometry.Mat4;

public interface NativeIMaterialInstance {

    long getInstance();

    void setStencilTestEnable(boolean isEnable);

    void setMatrix(Mat4 model, Mat4 view, Mat4 projection);

    void setMesh(NativeIMesh mesh);

    void draw();
}
