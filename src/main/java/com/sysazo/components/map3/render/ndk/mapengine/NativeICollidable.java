/*
 * A native collidable handle with a left-shift setting and explicit destruction.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeICollidable {

    long getInstance();

    void setLineLeftShift(double leftShift);

    void destroy();
}
