package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeITexture2D {

    long getInstance();

    /**
     * NativeGL3Texture2D queries these sizes from native code and does not cache them.
     */
    int getTexWidth();

    int getTexHeight();
}
