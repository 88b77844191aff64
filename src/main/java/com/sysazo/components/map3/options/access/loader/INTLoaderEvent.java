package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

/**
 * Lifecycle events the map renderer sends to every loader it registered: before and after each
 * camera update, on pause and on destroy.
 */
public interface INTLoaderEvent {

    /** Called before the camera update of each frame. */
    void onPreUpdate();

    /**
     * Called after the camera update with the mesh IDs (or layer codes) still on screen; caches
     * may drop the rest.
     */
    void onPostUpdate(String[] holdList);

    void onPause();

    void onDestroy();

    /** Listener told when the loader's status changes (a request finished or failed). */
    void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener);
}
