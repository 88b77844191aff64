/*
 * Drives a native gradation-texture material through a Long handle that the caller supplies, so
 * this class neither creates nor destroys the native object. Besides the matrices, mesh, stencil
 * state and draw, it forwards a texture, a projection camera, two geographic rectangles, two grid
 * split counts, indexed colors and grid-line style. Geographic rectangles are flattened to
 * latitude and longitude doubles, and colors are reordered to alpha first before they cross into
 * native code.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import app.geo3.IntPoint
import geometry.Mat4
import map.geometry.RgbaFloatColor

class NativeGL3GradationTextureMaterialInstance(
    private val instance: Long
) : NativeIMaterialInstance {
    override fun getInstance(): Long = instance


    override fun setMatrix(model: Mat4, view: Mat4, projection: Mat4) {
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    fun setTexture(texture: NativeITexture2D) {
        ndkSetTexture(instance, texture.instance)
    }

    fun setCamera(camera: NTNvProjectionCamera) {
        // Passes the camera's native handle, so the camera must stay alive for as long as this
        // material can draw with it.
        ndkSetCamera(instance, camera.native)
    }

    /**
     * Sends eight doubles: the data area's min latitude and longitude, then its max, then the same
     * four for the draw area. For example, a data rect from (35.0, 139.0) to (36.0, 140.0) becomes
     * 35.0, 139.0, 36.0, 140.0 ahead of the draw-area values. The Long returned by the native call
     * is ignored.
     */
    fun setArea(dataArea: NTGeoRect, drawArea: NTGeoRect) {
        val dataAreaMin: NTGeoLocation = dataArea.minLocation
        val dataAreaMax: NTGeoLocation = dataArea.maxLocation
        val drawAreaMin: NTGeoLocation = drawArea.minLocation
        val drawAreaMax: NTGeoLocation = drawArea.maxLocation
        ndkSetArea(
            instance,
            dataAreaMin.latitude,
            dataAreaMin.longitude,
            dataAreaMax.latitude,
            dataAreaMax.longitude,
            drawAreaMin.latitude,
            drawAreaMin.longitude,
            drawAreaMax.latitude,
            drawAreaMax.longitude
        )
    }

    /**
     * Sends the data split x and y, then the texture split x and y, as four plain ints.
     */
    fun setSplit(dataSplit: IntPoint, textureSplit: IntPoint) {
        ndkSetSplit(instance, dataSplit.x, dataSplit.y, textureSplit.x, textureSplit.y)
    }

    /**
     * Reads components as r, g, b, a at indices 0 to 3 and sends them alpha first. For example,
     * (1.0, 0.5, 0.0, 0.8) reaches native code as alpha 0.8, red 1.0, green 0.5, blue 0.0. The
     * index selects which color slot is set, and its valid range is decided natively.
     */
    fun setColor(index: Int, color: RgbaFloatColor) {
        ndkSetColor(
            instance,
            index,
            color.components[3],
            color.components[0],
            color.components[1],
            color.components[2]
        )
    }

    fun setGridLineEnabled(enabled: Boolean) {
        ndkSetGridLineEnabled(instance, enabled)
    }

    /**
     * Uses the same alpha-first reordering as setColor, but sets the single grid-line color and
     * takes no index.
     */
    fun setGridLineColor(color: RgbaFloatColor) {
        ndkSetGridLineColor(
            instance,
            color.components[3],
            color.components[0],
            color.components[1],
            color.components[2],
        )
    }

    fun setGridLineWidth(width: Float) {
        ndkSetGridLineWidth(instance, width)
    }

    fun setGridLineGap(gap: Float) {
        ndkSetGridLineGap(instance, gap)
    }

    override fun setStencilTestEnable(enabled: Boolean) {
        ndkSetStencilTestEnable(instance, enabled)
    }

    override fun draw() {
        ndkDraw(instance)
    }

    private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean
    private external fun ndkSetTexture(instance: Long, textureInstance: Long): Boolean
    private external fun ndkSetCamera(instance: Long, cameraNative: Long): Boolean
    private external fun ndkSetMatrix(
        instance: Long,
        model: FloatArray,
        view: FloatArray,
        projection: FloatArray
    ): Boolean
    private external fun ndkSetSplit(
        instance: Long,
        dataSplitX: Int,
        dataSplitY: Int,
        textureSplitX: Int,
        textureSplitY: Int
    ): Boolean
    private external fun ndkSetArea(
        instance: Long,
        dataMinLatitude: Double,
        dataMinLongitude: Double,
        dataMaxLatitude: Double,
        dataMaxLongitude: Double,
        drawMinLatitude: Double,
        drawMinLongitude: Double,
        drawMaxLatitude: Double,
        drawMaxLongitude: Double
    ): Long
    private external fun ndkSetColor(
        instance: Long,
        index: Int,
        alpha: Float,
        red: Float,
        green: Float,
        blue: Float
    ): Boolean
    private external fun ndkSetGridLineEnabled(instance: Long, enabled: Boolean): Boolean
    private external fun ndkSetGridLineColor(
        instance: Long,
        alpha: Float,
        red: Float,
        green: Float,
        blue: Float
    ): Boolean
    private external fun ndkSetGridLineWidth(instance: Long, width: Float): Boolean
    private external fun ndkSetGridLineGap(instance: Long, gap: Float): Boolean
    private external fun ndkSetStencilTestEnable(instance: Long, enabled: Boolean): Boolean
    private external fun ndkDraw(instance: Long): Boolean
}
