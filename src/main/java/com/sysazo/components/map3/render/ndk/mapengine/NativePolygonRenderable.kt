/*
 * Creates one native polygon renderable from the geometry and material handles, with priority kept
 * only on the Kotlin side and returned from getPriority. initialize and dispose forward a graphic
 * context's handle to the native object, and destroy frees it.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativePolygonRenderable(
        private val geometry: NativeIPolygonGeometry,
        private val materialInstance: NativeIMaterialInstance,
        private val priority: Long) : NativeIPolygonRenderable {
    override fun getGeometry(): NativeIPolygonGeometry = geometry

    override fun getMaterialInstance(): NativeIMaterialInstance = materialInstance

    override fun getPriority(): Long = priority

    private var instance: Long = 0

    override fun getInstance(): Long = instance

    private external fun ndkCreate(geometry: Long, materialInstance: Long) : Long

    private external fun ndkInitialize(instance: Long, context: Long): Boolean

    private external fun ndkDispose(instance: Long, context: Long): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

    /**
     * Runs after the instance initializer above, so the native handle replaces the 0 default
     * during construction; the geometry and material must already hold their handles.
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
