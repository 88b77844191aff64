/*
 * Exposes the long handle of a native graphics context.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeGraphicContext {

    long getInstance();
}
