/*
 * Declares private native create, destroy and load calls over a long handle, and loads MediaLoader
 * when the class initializes.
 */
package com.sysazo.components.routesearch.guidance;

public class NTNvNameVoiceLoader {

    static {
        System.loadLibrary("MediaLoader");
    }

    private native long create(long hParentHandle, String path, int packageMode);

    private native void destroy(long handle);

    private native byte[] load(long handle, int voiceId);

}
