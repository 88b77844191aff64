/*
 * Creates and owns solid stroke painters for road-width polylines: one inner and one outer painter
 * per line style, plus a single inner and outer pair for the focused style. A replaced painter is
 * destroyed without a graphic context. Dispose destroys every painter with the given context and
 * empties the holder, while onUnload only passes the unload notice to each painter and keeps them
 * registered.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import android.content.Context
import app.map.gl.GraphicContext
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter

/**
 * 道路幅員ポリライン外側・内側の描画用Painterを保持するクラス。
 */
internal class NTRoadWidthPainterHolder(val context: Context) {

    /**
     * The line style class does not override equals, so keys match by instance, and two styles
     * with equal values get separate painters.
     */
    var inLinePainterMap: MutableMap<NTRoadWidthLineStyle, INTNvGLStrokePainter> = LinkedHashMap()
    var outLinePainterMap: MutableMap<NTRoadWidthLineStyle, INTNvGLStrokePainter> = LinkedHashMap()
    var focusedInLinePainter: INTNvGLStrokePainter? = null
    var focusedOutLinePainter: INTNvGLStrokePainter? = null

    private fun createPainter(color: Int, width: Float): INTNvGLStrokePainter {
        return NTNvGLStrokeSolidPainter(
            color,
            width,
            false
        )
    }

    private fun destroyPainter(gc: GraphicContext?, painter: INTNvGLStrokePainter?) {
        if (painter == null) return
        painter.destroy(gc)
    }

    private fun unloadPainter(painter: INTNvGLStrokePainter?) {
        if (painter == null) return
        painter.onUnload()
    }

    /**
     * 道路幅員ポリライン描画用内側Painterの追加。
     */
    fun addInLinePainter(lineStyle: NTRoadWidthLineStyle) {
        val painter = createPainter(lineStyle.inColor, lineStyle.inWidth)
        // Put returns the painter previously mapped to the same style, or null for a new style, so
        // re-adding a style destroys its old painter and a new style destroys nothing.
        destroyPainter(null, inLinePainterMap.put(lineStyle, painter))
    }

    /**
     * 道路幅員ポリライン描画用外側Painterの追加。
     */
    fun addOutLinePainter(lineStyle: NTRoadWidthLineStyle) {
        val painter = createPainter(lineStyle.outColor, lineStyle.outWidth)
        destroyPainter(null, outLinePainterMap.put(lineStyle, painter))
    }

    fun createFocusedInLinePainter(focusedLineStyle: NTRoadWidthLineStyle) {
        // The previous focused painter, if any, is destroyed before it is overwritten, so only one
        // focused inner painter exists at a time.
        destroyPainter(null, focusedInLinePainter)
        focusedInLinePainter =
            createPainter(focusedLineStyle.inColor, focusedLineStyle.inWidth)
    }

    fun createFocusedOutLinePainter(focusedLineStyle: NTRoadWidthLineStyle) {
        destroyPainter(null, focusedOutLinePainter)
        focusedOutLinePainter =
            createPainter(focusedLineStyle.outColor, focusedLineStyle.outWidth)
    }

    /**
     * 破棄。
     */
    fun dispose(gc: GraphicContext?) {
        // Each map's painters are destroyed before the map is cleared, and the focused fields are
        // set to null afterwards, so later add or create calls start from an empty holder.
        inLinePainterMap.values.forEach {
            destroyPainter(gc, it)
        }
        inLinePainterMap.clear()
        outLinePainterMap.values.forEach {
            destroyPainter(gc, it)
        }
        outLinePainterMap.clear()
        destroyPainter(gc, focusedInLinePainter)
        focusedInLinePainter = null
        destroyPainter(gc, focusedOutLinePainter)
        focusedOutLinePainter = null
    }

    /**
     * アンロード時に行う処理。
     */
    fun onUnload() {
        inLinePainterMap.values.forEach {
            unloadPainter(it)
        }
        outLinePainterMap.values.forEach {
            unloadPainter(it)
        }
        unloadPainter(focusedInLinePainter)
        unloadPainter(focusedOutLinePainter)
    }

}
