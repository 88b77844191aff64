/*
 * Wraps a native 2D texture handle. Width, height and the texture value are queried from native
 * code on each call.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeGL3Texture2D implements NativeITexture2D {

    private final long instance;

    public NativeGL3Texture2D(long instance) {
        super();
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public int getTexWidth() {
        return ndkGetTexWidth(getInstance());
    }

    @Override
    public int getTexHeight() {
        return ndkGetTexHeight(getInstance());
    }

    /**
     * Returns an int from native code, narrower than the long instance handle used elsewhere.
     */
    public final int getTexturePtr() {
        return ndkGetTexturePtr(getInstance());
    }

    private native int ndkGetTexWidth(long instance);

    private native int ndkGetTexHeight(long instance);

    private native int ndkGetTexturePtr(long instance);
}
