package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * The projection camera of the GL map view, the one the map renderer draws each frame with.
 */
public class NTNvGLCamera extends NTNvProjectionCamera {
}
