/*
 * A do-nothing MapDataSource that stores no renderables or collidables. Its add, clear, destroy
 * and dispatch calls are ignored and its lookups always report false. Its native side is a nested
 * NativeIDataSource with the same empty behavior, so engine-facing code receives a handle that
 * holds nothing.
 */
package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource
import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable

object EmptyDataSource : MapDataSource {
    /**
     * Created once along with the singleton object; native returns this same instance on every
     * read.
     */
    private val emptyNative = EmptyNativeDataSource()

    override val native get() = emptyNative

    override fun addRenderable(name: String, renderable: Renderable?) {
        /* 処理なし */
    }

    override fun addCollidable(name: String, collidable: Collidable) {
        /* 処理なし */
    }

    override fun dispatchEvent(feature: NearestFeature?) {
        /* 処理なし */
    }

    /**
     * Always false, because no add call ever stores anything.
     */
    override fun hasRenderable(name: String): Boolean = false

    override fun clear() {
        /* 処理なし */
    }

    override fun destroy() {
    }

    class EmptyNativeDataSource : NativeIDataSource {
        override fun getInstance(): Long = 0
        override fun addRenderable(name: String, renderable: NativeIRenderable) {
            /* 処理なし */
        }

        override fun addCollidable(name: String, collidable: NativeICollidable) {
            /* 処理なし */
        }

        override fun hasRenderable(name: String): Boolean = false

        override fun hasCollidable(name: String): Boolean  = false

        override fun removeRenderable(name: String) {
            /* 処理なし */
        }

        override fun removeCollidable(name: String) {
            /* 処理なし */
        }

        override fun clear() {
            /* 処理なし */
        }

        @Synchronized
        override fun destroy() {
            /* 処理なし */
        }
    }
}
