package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIVertexBuffer {

    /**
     * NativeGL3VertexBuffer keeps this handle final, so it never changes.
     */
    long getInstance();
}
