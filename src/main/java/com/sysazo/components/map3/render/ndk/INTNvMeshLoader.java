package com.sysazo.components.map3.render.ndk;

/**
 * Mesh loader of the native renderer: the renderers take its native handle (getNative()) as the
 * source of their mesh data. destroy() releases the native loader.
 */
public interface INTNvMeshLoader {

    /**
     * 破棄.<br>
     */
    void destroy();

    /**
     * @return the native loader handle (0 once destroyed)
     */
    long getNative();
}
