/*
 * Exposes a native volume-boost routine from the OggEditor library, which is loaded once when the
 * class is initialised.
 */
package com.sysazo.components.texttospeech;

import androidx.annotation.Nullable;

class NTNvOggEditor {

    static {
        System.loadLibrary("OggEditor");
    }

    public NTNvOggEditor() {}

    @Nullable
    public static native byte[] amplifiesVolume(byte[] src, float boost, int max);
}
