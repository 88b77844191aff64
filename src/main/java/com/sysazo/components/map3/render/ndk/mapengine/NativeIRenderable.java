/*
 * A native drawable with a priority, geometry and material. It is initialized and disposed against
 * a graphics context and destroyed explicitly.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIRenderable {

    long getInstance();

    long getPriority();

    NativeIGeometry getGeometry();

    NativeIMaterialInstance getMaterialInstance();

    void initialize(NativeGraphicContext graphicContext);

    void dispose(NativeGraphicContext graphicContext);

    void destroy();
}
