/*
 * Owns one native point renderer, created when the object is constructed, and forwards each
 * lifecycle step to it with the needed native handles. initialize and dispose take the graphic
 * context's handle, and setDataSource takes the data source's handle. draw passes the context
 * handle and the camera's native pointer and returns the native result, and destroy frees the
 * renderer and sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

class NativePointRenderer : NativeIPointRenderer {

    private var instance: Long = ndkCreate()

    override fun getInstance(): Long = instance

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkInitialize(instance: Long, context: Long): Boolean

    private external fun ndkDraw(instance: Long, graphicContext: Long, projectionCamera: Long): Boolean

    private external fun ndkDispose(instance: Long, graphicContext: Long): Boolean

    private external fun ndkSetDataSource(instance: Long, source: Long ): Boolean

    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        ndkSetDataSource(instance, dataSource.instance)
    }

    /**
     * The Boolean from the native draw call is returned unchanged to the caller.
     */
    override fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean {
        return ndkDraw(instance, graphicContext.instance, camera.getNative())
    }

    override fun destroy() {
        ndkDestroy(instance)
        instance = 0;
    }
}
