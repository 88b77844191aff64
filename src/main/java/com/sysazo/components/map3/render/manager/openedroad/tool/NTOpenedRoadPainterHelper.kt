/*
 * Caches one stroke painter per StrokeStyle and discards the painters that a frame did not use.
 * preDraw marks every cached style for removal. Each pullPainter call during drawing unmarks its
 * style and returns the cached painter, or creates one if none is cached. postDraw then destroys
 * the painters whose styles were never pulled, so the calls must run in the order preDraw,
 * pullPainter, postDraw. dispose destroys everything, while onUnload only notifies the painters
 * and keeps them cached.
 */
package com.sysazo.components.map3.render.manager.openedroad.tool

import android.content.Context
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import app.map.gl.GraphicContext
import ui.strokestyle.StrokeStyle

class NTOpenedRoadPainterHelper(private val mContext: Context) {

    private var mPainterMap: MutableMap<StrokeStyle, INTNvGLStrokePainter> = HashMap()
    private var mRemoveStrokeStyleSet: MutableSet<StrokeStyle> = HashSet()

    private fun destroyPainter(graphicContext: GraphicContext?, painter: INTNvGLStrokePainter?) {
        painter?.destroy(graphicContext)
    }

    private fun unloadPainter(painter: INTNvGLStrokePainter?) {
        painter?.onUnload()
    }

    fun dispose(graphicContext: GraphicContext?) {
        // Iterates over an array snapshot of the painters and then empties the cache.
        mPainterMap.values.toTypedArray().forEach { destroyPainter(graphicContext, it) }
        mPainterMap.clear()
    }

    fun onUnload() {
        mPainterMap.values.toTypedArray().forEach { unloadPainter(it) }
    }

    fun postDraw(graphicContext: GraphicContext?) {
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return
        }
        // Example: a frame that pulls A and B, followed by a frame that pulls only A, destroys B's
        // painter here.
        mRemoveStrokeStyleSet.forEach {
            destroyPainter(graphicContext, mPainterMap[it])
            // The set is not cleared here. A repeat postDraw finds no painter for these styles,
            // and the null-safe destroy call does nothing.
            mPainterMap.remove(it)
        }
    }

    fun preDraw() {
        mRemoveStrokeStyleSet.clear()
        mRemoveStrokeStyleSet.addAll(mPainterMap.keys)
    }

    fun pullPainter(strokeStyle: StrokeStyle): INTNvGLStrokePainter? {
        mRemoveStrokeStyleSet.remove(strokeStyle)
        // Tests membership rather than checking the map result for null.
        if (mPainterMap.containsKey(strokeStyle)) {
            return mPainterMap[strokeStyle]
        }
        val painter = strokeStyle.createPainter()
        mPainterMap[strokeStyle] = painter
        return painter
    }
}
