/*
 * Combines a line geometry, a material instance and a priority into one native renderable, whose
 * handle is created during construction from the geometry and material handles plus the priority.
 * The setters forward color and width arrays and the arrow and cap flags to that handle.
 * initialize and dispose pass a graphic context's handle, and destroy frees the native object and
 * resets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeLineRenderable(
        private val geometry: NativeILineGeometry,
        private val materialInstance: NativeIMaterialInstance,
        private val priority: Long)
    : NativeILineRenderable {
    override fun getGeometry(): NativeILineGeometry = geometry

    override fun getMaterialInstance(): NativeIMaterialInstance = materialInstance

    override fun getPriority(): Long = priority

    /**
     * Set to 0 by this initializer first; the init block below runs later in declaration order and
     * replaces it with the native handle.
     */
    private var instance: Long = 0

    override fun getInstance(): Long = instance

    private external fun ndkCreate(geometry: Long, materialInstance: Long, priority: Long): Long

    private external fun ndkSetLineColorArray(instance: Long, lineCapArray: IntArray): Boolean

    private external fun ndkSetLineWidthArray(instance: Long, lineWidthArray: FloatArray): Boolean

    private external fun ndkUseArrow(instance: Long, arrow: Boolean): Boolean

    private external fun ndkUseCaps(instance: Long, caps: Boolean): Boolean

    private external fun ndkInitialize(instance: Long, context: Long): Boolean

    private external fun ndkDispose(instance: Long, context: Long): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

    /**
     * The geometry and material handles are read once here and passed together with priority, so
     * both objects must already hold their native handles when this renderable is constructed.
     */
    init {
        instance = ndkCreate(geometry.instance, materialInstance.instance, priority)
    }

    /**
     * Each list is copied into a primitive IntArray or FloatArray before crossing to native code,
     * so later changes to the caller's list are not seen by the native side.
     */
    fun setLineColorArray(colorArray: List<Int>) {
        ndkSetLineColorArray(instance, colorArray.toIntArray())
    }

    fun setLineWidthArray(widthArray: List<Float>) {
        ndkSetLineWidthArray(instance, widthArray.toFloatArray())
    }

    fun useArrow(arrow: Boolean) {
        ndkUseArrow(instance, arrow)
    }

    fun useCap(caps: Boolean) {
        ndkUseCaps(instance, caps)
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
