/*
 * Holds the placement of one roadside tree, meaning its location, scale and angle, and passes
 * draw, dispose, alpha and ambient calls on to its model wrapper. Each call returns without doing
 * anything when its graphic context, camera, alpha or ambient argument is null. The companion
 * turns the camera's mesh zoom into a render scale by dividing it by a fixed divisor chosen from
 * the mesh level, and the wrapper applies that scale when drawing.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type

import app.map.GLCameraWrapper
import app.map.gl.GraphicContext
import com.sysazo.components.common.location.NTGeoLocation

internal class NTRoadside3DTree(
        val location: NTGeoLocation,
        private val scale: Float,
        private val angle: Float,
        private val treeGlb: NTRoadside3DTreeGlb
) {

    companion object {
        private const val FOR_0 = 400f
        private const val FOR_1 = 66.666664f
        private const val FOR_2 = 16.666666f
        private const val FOR_3 = 5f

        private const val FOR_M1 = 2000f
        private const val FOR_M2 = 4000f
        private const val FOR_M3 = 12000f
        private const val FOR_M4 = 36000f

        /**
         * Levels 0 to 3 and -1 to -4 each pick one divisor; any other level leaves the when
         * through its early return, so the zoom comes back undivided. Example: level 0 with zoom
         * 800 gives 800 / 400 = 2, while level 5 with zoom 800 gives 800.
         */
        fun calcZoomFromBase4(level: Int, zoom: Float): Float {
            val divisor = when (level) {
                0 -> FOR_0
                1 -> FOR_1
                2 -> FOR_2
                3 -> FOR_3
                -1 -> FOR_M1
                -2 -> FOR_M2
                -3 -> FOR_M3
                -4 -> FOR_M4
                else -> return zoom
            }
            return zoom / divisor
        }
    }

    fun dispose(graphicContext: GraphicContext?) {
        if (graphicContext == null) return
        treeGlb.dispose(graphicContext)
    }

    fun draw(graphicContext: GraphicContext?, camera: GLCameraWrapper?) {
        if (graphicContext == null || camera == null) return
        treeGlb.draw(graphicContext, camera, location, scale, angle)
    }

    fun setAlpha(alpha: Float?) {
        if (alpha == null) return
        treeGlb.setAlpha(alpha)
    }

    fun setAmbient(ambient: Float?) {
        if (ambient == null) return
        treeGlb.setAmbient(ambient)
    }

}
