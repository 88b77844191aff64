/*
 * Keeps named renderables and collidables in Kotlin maps while also registering them with a native
 * data source. Collision events are routed back to the Kotlin collidable registered under the
 * feature's name. Adding under an existing name replaces that map entry. clear empties both sides,
 * and destroy also releases the native source.
 */
package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeDataSource
import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource

class RenderDataSource : MapDataSource {
    private val nativeSource = NativeDataSource()
    private val renderables = mutableMapOf<String, Renderable?>()
    private val collidables = mutableMapOf<String, Collidable>()

    override val native: NativeIDataSource
        get() = nativeSource

    @Synchronized
    override fun dispatchEvent(feature: NearestFeature?) {
        // A feature whose name has no registered collidable is ignored. A null feature throws
        // NullPointerException.
        collidables[feature!!.name]?.onCollided(feature)
    }

    override fun addRenderable(name: String, renderable: Renderable?) {
        renderables[name] = renderable
        nativeSource.addRenderable(name, renderable!!.native)
    }

    @Synchronized
    override fun addCollidable(name: String, collidable: Collidable) {
        collidables[name] = collidable
        nativeSource.addCollidable(name, collidable.native)
    }

    /**
     * Answers from the native source, not from the Kotlin map.
     */
    override fun hasRenderable(name: String): Boolean = nativeSource.hasRenderable(name)

    @Synchronized
    override fun clear() {
        renderables.clear()
        collidables.clear()
        nativeSource.clear()
    }

    @Synchronized
    override fun destroy() {
        clear()
        nativeSource.destroy()
    }
}
