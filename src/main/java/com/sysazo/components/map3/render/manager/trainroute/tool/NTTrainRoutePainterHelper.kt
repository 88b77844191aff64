/*
 * Keeps one stroke painter per stroke style across frames and destroys painters whose style went
 * unused in a frame. preDraw marks every cached style, each pullPainter unmarks its style and
 * creates the painter on first request, and postDraw destroys the painters still marked, so the
 * calls must run in that order each frame. For example, with cached styles A and B, a frame that
 * pulls only A ends with B destroyed and A kept.
 */
package com.sysazo.components.map3.render.manager.trainroute.tool

import android.content.Context
import app.map.gl.GraphicContext
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import ui.strokestyle.StrokeStyle

class NTTrainRoutePainterHelper(private val mContext: Context) {

    private var mPainterMap: MutableMap<StrokeStyle, INTNvGLStrokePainter> = HashMap<StrokeStyle, INTNvGLStrokePainter>()
    /**
     * Styles marked for removal this frame: refilled from the map keys by preDraw and shrunk by
     * pullPainter.
     */
    private var mRemoveStrokeStyleSet: MutableSet<StrokeStyle> = HashSet<StrokeStyle>()

    private fun destroyPainter(graphicContext: GraphicContext?, painter: INTNvGLStrokePainter?) {
        if (painter == null) return
        painter.destroy(graphicContext)
    }

    private fun unloadPainter(painter: INTNvGLStrokePainter?) {
        if (painter == null) return
        painter.onUnload()
    }

    /**
     * A later postDraw finds no painters for any leftover marks, so it destroys nothing more.
     */
    fun dispose(graphicContext: GraphicContext?) {
        for (painter in mPainterMap.values) {
            destroyPainter(graphicContext, painter)
        }
        mPainterMap.clear()
    }

    /**
     * Unlike dispose, this keeps every painter cached after unloading it.
     */
    fun onUnload() {
        for (painter in mPainterMap.values) {
            unloadPainter(painter)
        }
    }

    fun postDraw(graphicContext: GraphicContext) {
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return
        }

        for (strokeStyle in mRemoveStrokeStyleSet) {
            destroyPainter(graphicContext, mPainterMap[strokeStyle])
            mPainterMap.remove(strokeStyle)
        }
    }

    fun preDraw() {
        mRemoveStrokeStyleSet.clear()
        mRemoveStrokeStyleSet.addAll(mPainterMap.keys)
    }

    /**
     * 電車ルートPainterを取得する。
     */
    fun pullPainter(strokeStyle: StrokeStyle): INTNvGLStrokePainter {
        mRemoveStrokeStyleSet.remove(strokeStyle)

        return if (mPainterMap.containsKey(strokeStyle)) {
            mPainterMap[strokeStyle]!!
        } else {
            val painter = strokeStyle.createPainter()
            mPainterMap[strokeStyle] = painter
            painter
        }
    }

}
