/*
 * Holds the stroke painters for one road regulation line style. createPainter builds them from a
 * style, getPainterList hands them to the drawing code, onUnload passes an unload notice to each
 * painter, and dispose destroys them with the graphic context. The list is null before
 * createPainter runs and after dispose, and the private helpers return early on a null or empty
 * list.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import app.map.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationPainterHolder {

    protected Context mContext;
    private List<INTNvGLStrokePainter> mPainterList;

    public NTRoadRegulationPainterHolder(Context context) {
        mContext = context;
    }

    /**
     * The outer painter, if any, is put first in the list and the inner painter last. An outer
     * width of 0 or less, for example 0, gives a one-item list holding only the inner painter.
     */
    private List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inLineWidthM, float outLineWidthM) {
        final List<INTNvGLStrokePainter> painterList = new ArrayList<>();
        if (outLineWidthM > 0) {
            final NTNvGLStrokeSolidPainter outPainter = new NTNvGLStrokeSolidPainter(outColor, outLineWidthM, false);
            painterList.add(outPainter);
        }
        final NTNvGLStrokeSolidPainter inPainter = new NTNvGLStrokeSolidPainter(inColor, inLineWidthM, false);
        painterList.add(inPainter);
        return painterList;
    }

    private void destroyPainter(GraphicContext gl, List<INTNvGLStrokePainter> painterList) {
        if(painterList == null || painterList.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gl);
        }
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if(painterList == null || painterList.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }

    }

    /**
     * The current list is replaced without destroying its painters, so call dispose first if the
     * old painters have to be released.
     */
    public void createPainter(NTRoadRegulationLineStyle lineStyle) {
        mPainterList = createPainterList(lineStyle.getInColor(), lineStyle.getOutColor(), lineStyle.getInLineWidth(), lineStyle.getOutLineWidth());
    }

    public void dispose(GraphicContext gl) {
        destroyPainter(gl, mPainterList);
        // With the list nulled, a later dispose or onUnload does nothing until createPainter runs
        // again.
        mPainterList = null;
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

    public void onUnload() {
        unloadPainter(mPainterList);
    }


}
