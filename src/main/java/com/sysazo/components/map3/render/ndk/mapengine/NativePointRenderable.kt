/*
 * Creates one native point renderable from the geometry and material handles. Unlike the line
 * renderable, priority is not passed to ndkCreate and is only returned from getPriority on the
 * Kotlin side. initialize and dispose forward a graphic context's handle, and destroy frees the
 * native object and resets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativePointRenderable(
        private val geometry: NativeIPointGeometry,
        private val materialInstance: NativeIMaterialInstance,
        private val priority: Long) : NativeIPointRenderable {
    override fun getGeometry(): NativeIPointGeometry = geometry

    override fun getMaterialInstance(): NativeIMaterialInstance = materialInstance

    override fun getPriority(): Long = priority

    /**
     * Starts at 0; the init block below runs after this initializer in declaration order and
     * stores the handle from ndkCreate.
     */
    private var instance: Long = 0

    override fun getInstance(): Long = instance

    private external fun ndkCreate(geometry: Long, materialInstance: Long) : Long

    private external fun ndkInitialize(instance: Long, context: Long): Boolean

    private external fun ndkDispose(instance: Long, context: Long): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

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
        instance = 0;
    }
}
