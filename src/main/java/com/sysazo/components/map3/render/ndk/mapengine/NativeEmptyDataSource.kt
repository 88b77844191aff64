/*
 * A data source with no native object behind it: its handle is always 0, adding, removing and
 * clearing have no effect, and both has checks always return false. It can be used wherever a
 * NativeIDataSource is expected.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeEmptyDataSource : NativeIDataSource {

    private var instance: Long = 0L

    override fun getInstance(): Long = instance

    override fun addCollidable(name: String, collidable: NativeICollidable) {
        // Nothing operation.
    }

    override fun addRenderable(name: String, renderable: NativeIRenderable) {
        // Nothing operation.
    }

    override fun clear() {
        // Nothing operation.
    }

    @Synchronized
    override fun destroy() {
        instance = 0L
    }

    override fun hasCollidable(name: String): Boolean {
        return false
    }

    override fun hasRenderable(name: String): Boolean {
        return false
    }

    override fun removeCollidable(name: String) {
        // Nothing operation.
    }

    override fun removeRenderable(name: String) {
        // Nothing operation.
    }

}
