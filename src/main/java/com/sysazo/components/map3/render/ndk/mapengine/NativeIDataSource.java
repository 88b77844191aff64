/*
 * A native data source holding renderables and collidables, each keyed by layer name. They can be
 * added, removed, queried and cleared, and the source destroyed.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIDataSource {

    long getInstance();

    void addRenderable(String layerName, NativeIRenderable renderable);

    void removeRenderable(String layerName);

    boolean hasRenderable(String layerName);

    void addCollidable(String layerName, NativeICollidable collidable);

    void removeCollidable(String layerName);

    boolean hasCollidable(String layerName);

    void clear();

    void destroy();

}
