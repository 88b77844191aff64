/*
 * Wraps a native line collidable built from a point list and a priority, and relays collision
 * callbacks to a listener until destroy detaches it.
 */
package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidableBuilder

class LineCollidable : Collidable {

    private lateinit var nativeCollidable: NativeLineCollidable
    private var listener: Collidable.Listener? = null

    constructor() {
        // The no-argument constructor always throws, so instances come only from the list-based
        // one.
        throw NullPointerException()
    }

    constructor(pointList: List<Double>, listener: Collidable.Listener, priority: Long) {
        this.listener = listener

        val builder = NativeLineCollidableBuilder.builder()
        builder.setLocations(pointList, true)
        builder.setPriority(priority)
        nativeCollidable = builder.build()
    }

    override fun getNative(): NativeLineCollidable {
        return nativeCollidable
    }

    override fun destroy() {
        // Clearing the listener first means any later onCollided call does nothing.
        listener = null
        nativeCollidable.destroy()
    }

    override fun onCollided(feature: NearestFeature?) {
        listener?.onCollided(feature)
    }
}
