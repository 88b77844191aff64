/*
 * Wraps a native data source, created when the object is constructed, that stores collidables and
 * renderables by name. The add and remove methods pass the names and the objects' native handles
 * to the native side and drop its boolean results, while the has methods return those results.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeDataSource : NativeIDataSource {

    /**
     * Native handle returned by getInstance; it becomes 0 after destroy.
     */
    private var instance: Long = ndkCreate()

    override fun getInstance(): Long = instance

    private external fun ndkAddCollidable(instance: Long, name: String, collidable: Long): Boolean

    private external fun ndkAddRenderable(instance: Long, name: String, renderable: Long): Boolean

    private external fun ndkClear(instance: Long): Boolean

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkHasCollidable(instance: Long, name: String): Boolean

    private external fun ndkHasRenderable(instance: Long, name: String): Boolean

    private external fun ndkRemoveCollidable(instance: Long, name: String): Boolean

    private external fun ndkRemoveRenderable(instance: Long, name: String): Boolean

    override fun addCollidable(name: String, collidable: NativeICollidable) {
        // Passes the collidable's native handle rather than the Kotlin object.
        ndkAddCollidable(instance, name, collidable.instance)
    }

    override fun addRenderable(name: String, renderable: NativeIRenderable) {
        ndkAddRenderable(instance, name, renderable.instance)
    }

    override fun clear() {
        ndkClear(instance)
    }

    /**
     * Synchronized on this object; it frees the native data source and then zeroes the handle, so
     * getInstance reports 0 afterwards.
     */
    @Synchronized
    override fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }

    override fun hasCollidable(name: String): Boolean {
        return ndkHasCollidable(instance, name)
    }

    override fun hasRenderable(name: String): Boolean {
        return ndkHasRenderable(instance, name)
    }

    override fun removeCollidable(name: String) {
        ndkRemoveCollidable(instance, name)
    }

    override fun removeRenderable(name: String) {
        ndkRemoveRenderable(instance, name)
    }


}
