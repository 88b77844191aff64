package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource

/**
 * The named renderables and collidables a map layer hands to the native engine. dispatchEvent
 * passes a touch hit to the collidable registered under the feature's name.
 */
interface MapDataSource {
    val native: NativeIDataSource

    fun addRenderable(name: String, renderable: Renderable?)

    fun addCollidable(name: String, collidable: Collidable)

    fun dispatchEvent(feature: NearestFeature?)

    fun hasRenderable(name: String): Boolean

    fun clear()

    fun destroy()
}
