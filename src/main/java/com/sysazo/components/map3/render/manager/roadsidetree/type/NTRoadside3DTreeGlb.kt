/*
 * Wraps an NTNvGlb built from the given bytes and draws it for one tree. Draw projects a
 * geographic location to a ground point through the camera and scales the model by the mesh-based
 * zoom factor times the tree's scale. It also turns the model by the tree angle minus the camera
 * direction. An empty byte array suppresses drawing, though the wrapped object is still created.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import app.map.GLCameraWrapper
import app.map.gl.GraphicContext
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb

/**
 * Java/C++ブリッジ用のラッパクラス
 */
internal class NTRoadside3DTreeGlb(private val bin: ByteArray) {
    private val glb = NTNvGlb(bin)

    fun destroy() {
        glb.destroy()
    }

    fun dispose(graphicContext: GraphicContext) {
        glb.dispose(graphicContext)
    }

    fun draw(graphicContext: GraphicContext, camera: GLCameraWrapper, location: NTGeoLocation, scale: Float, angle: Float) {
        if (isEmpty()) return
        val groundPoint = camera.worldToGround(location)
        // Example: a zoom factor of 2 with a scale of 0.5 renders at 1, and an angle of 90 under a
        // camera direction of 30 is passed as 60.
        val renderScale = NTRoadside3DTree.calcZoomFromBase4(camera.meshScale, camera.meshZoom) * scale
        //渡す場所には Location じゃなく Point
        glb.render(graphicContext, camera, groundPoint, renderScale, angle - camera.direction, 0f)
    }

    fun isEmpty() = bin.isEmpty()

    fun setAlpha(alpha: Float?) {
        if (alpha != null) glb.setAlpha(alpha)
    }

    fun setAmbient(ambient: Float?) {
        if (ambient != null) glb.setAmbient(ambient)
    }

    fun unload() {
        glb.unload()
    }
}
