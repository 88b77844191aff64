package com.sysazo.components.map3.render.ndk.mapengine

/**
 * Wraps a native polygon renderable built from the geometry and material handles when the object
 * is constructed.
 */
class NativePolygonRenderable(
        override val geometry: NativeIPolygonGeometry,
        override val materialInstance: NativeIMaterialInstance,
        override val priority: Long) : NativeIPolygonRenderable {

    override var instance: Long = 0
    private set

    private external fun ndkCreate(geometry: Long, materialInstance: Long) : Long

    private external fun ndkInitialize(instance: Long, context: Long): Boolean

    private external fun ndkDispose(instance: Long, context: Long): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

    /**
     * The geometry and material need live native instances here, because only their handles are
     * passed on.
     */
    init {
        instance = ndkCreate(geometry.instance, materialInstance.instance)
    }


    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun destroy() {
        ndkDestroy(instance)
    }

}
