/*
 * Wraps a native sprite batch builder that is configured at construction with a capacity, a
 * reductor flag and scale limits. Callers fill the per-sprite arrays through the chained setters,
 * which return this. They then call build with a camera, a model-view matrix and a reductor factor
 * array to get an int result from native code. destroy releases the native object and zeroes the
 * handle.
 */
package com.sysazo.components.map3.render.ndk.gl;

public class NTNvGLSpriteBatchBuilder {

    /**
     * Handle from the static ndkCreate; each static native method takes it explicitly.
     */
    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    public NTNvGLSpriteBatchBuilder(int capacity, boolean enableReductor, float scaleFarMin, float scaleFarMax,
            float scaleNear, float scaleNearHold) {
        // All six configuration values go straight to native creation; none are checked here.
        mInstance = ndkCreate(capacity, enableReductor, scaleFarMin, scaleFarMax, scaleNear, scaleNearHold);
    }

    /**
     * The x and y arrays are forwarded as separate arguments; their lengths are not compared here.
     */
    public NTNvGLSpriteBatchBuilder setLocationArray(int[] x, int[] y) {
        ndkSetLocationArray(mInstance, x, y);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setTexArray(int[] x, int[] y) {
        ndkSetTexArray(mInstance, x, y);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setAngleArray(float[] value) {
        ndkSetAngleArray(mInstance, value);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setScaleArray(float[] value) {
        ndkSetScaleArray(mInstance, value);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setReductorEnable(boolean enable) {
        ndkSetReductorEnable(mInstance, enable);
        return this;
    }

    /**
     * Returns the native int result unchanged; the camera contributes only its native handle.
     */
    public int build(NTNvGLCamera camera, float[] modelViewMatrix, float[] reductorFactorArray) {
        return ndkBuild(mInstance, camera.getNative(), modelViewMatrix, reductorFactorArray);
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private static native long ndkCreate(int capacity, boolean enableReductor, float scaleFarMin, float scaleFarMax,
            float scaleNear, float scaleNearHold);

    private static native boolean ndkDestroy(long l);

    private static native boolean ndkSetLocationArray(long l, int[] x, int[] y);

    private static native boolean ndkSetTexArray(long l, int[] x, int[] y);

    private static native boolean ndkSetAngleArray(long l, float[] value);

    private static native boolean ndkSetScaleArray(long l, float[] value);

    private static native boolean ndkSetReductorEnable(long l, boolean enable);

    private static native int ndkBuild(long l, long value, float[] modelViewMatrix, float[] reductorFactorArray);
}
