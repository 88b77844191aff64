/*
 * Keeps the stroke painters for one customized route line in a single list that the holder owns.
 * createPainter fills the list from the line's stroke style list, onUnload passes an unload notice
 * to each painter, and dispose destroys each painter against a graphic context and then empties
 * the list.
 */
package com.sysazo.components.map3.render.manager.customizedroute.tool;

import app.map.gl.GraphicContext;

import app.stroke.StrokeColorUtilsKt;

import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NTCustomizedRoutePainterHolder {
    private List<INTNvGLStrokePainter> mPainterList = new ArrayList();

    /**
     * A null or empty list does nothing; otherwise destroy is called on each painter in list order
     * with the same context.
     */
    private void destroyPainter(GraphicContext graphicContext, List<INTNvGLStrokePainter> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<INTNvGLStrokePainter> it = list.iterator();
        while (it.hasNext()) {
            it.next().destroy(graphicContext);
        }
    }

    private void unloadPainter(List<INTNvGLStrokePainter> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<INTNvGLStrokePainter> it = list.iterator();
        while (it.hasNext()) {
            it.next().onUnload();
        }
    }

    /**
     * Clears first so the list holds only painters derived from this line's styles, never a mix
     * with painters from an earlier call.
     */
    public void createPainter(NTCustomizedRouteLineInfo lineInfo) {
        this.mPainterList.clear();
        this.mPainterList.addAll(StrokeColorUtilsKt.collectStrokeColors(lineInfo.getStrokeStyleList()));
    }

    /**
     * Destroy must run before clear, because clearing first would drop the only references and the
     * painters would never receive destroy.
     */
    public void dispose(GraphicContext graphicContext) {
        destroyPainter(graphicContext, this.mPainterList);
        this.mPainterList.clear();
    }

    /**
     * Returns the held list itself, so a caller that edits it changes the holder's state, and
     * later create or dispose calls are visible through it.
     */
    public List<INTNvGLStrokePainter> getPainterList() {
        return this.mPainterList;
    }

    public void onUnload() {
        unloadPainter(this.mPainterList);
    }
}
