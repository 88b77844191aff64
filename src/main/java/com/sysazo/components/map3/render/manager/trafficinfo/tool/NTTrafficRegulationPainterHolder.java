/*
 * Bundles the stroke painters for ordinary roads and expressways with the offsets at which
 * regulation lines are drawn. A holder is built only through createPainterHolder around a painter
 * group, and the four offset values stay 0 until setOffset is called. The painter lists are handed
 * out as the group's own lists, not copies. dispose destroys every painter on the given graphic
 * context and empties both lists, so a list read earlier is empty afterwards.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通規制線の描画設定: the painters for ordinary roads and expressways, and the offsets (with
 * their change toward the next zoom) the lines are drawn at.
 */
public class NTTrafficRegulationPainterHolder {

    private final NTTrafficRegulationPainterGroup mPainterGroup;
    private float mOrdinaryOffset;
    private float mOrdinaryVariation;
    private float mExpressOffset;
    private float mExpressVariation;

    private NTTrafficRegulationPainterHolder(NTTrafficRegulationPainterGroup painterGroup) {
        mPainterGroup = painterGroup;
    }

    public static NTTrafficRegulationPainterHolder createPainterHolder(NTTrafficRegulationPainterGroup painterGroup) {
        return new NTTrafficRegulationPainterHolder(painterGroup);
    }

    /**
     * Stores all four values at once; nothing here checks them or combines an offset with its
     * variation.
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    public float getExpressOffset() {
        return mExpressOffset;
    }

    public float getExpressVariation() {
        return mExpressVariation;
    }

    /** 一般道の描画設定 */
    public List<INTNvGLStrokePainter> getOrdinaryPainterList() {
        // Returns the group's internal list, so anything a caller adds or removes changes which
        // painters dispose destroys.
        return mPainterGroup.mOrdinaryPainters;
    }

    /** 高速道の描画設定 */
    public List<INTNvGLStrokePainter> getExpressPainterList() {
        return mPainterGroup.mExpressPainters;
    }

    /** Releases the painters (GL thread). */
    public void dispose(GraphicContext gc) {
        // The holder stays usable after this, but both painter lists are then empty.
        mPainterGroup.destroy(gc);
    }

    /**
     * 一般道と高速道の描画設定.
     */
    public static class NTTrafficRegulationPainterGroup {

        private final List<INTNvGLStrokePainter> mOrdinaryPainters;
        private final List<INTNvGLStrokePainter> mExpressPainters;

        public NTTrafficRegulationPainterGroup(List<INTNvGLStrokePainter> ordinaryPainters,
                                               List<INTNvGLStrokePainter> expressPainters) {
            // Copies the given lists, so later changes to the caller's lists don't reach this
            // group; a null list throws here.
            mOrdinaryPainters = new ArrayList<>(ordinaryPainters);
            mExpressPainters = new ArrayList<>(expressPainters);
        }

        /**
         * Each painter is destroyed before the lists are cleared, so a second call finds empty
         * lists and destroys nothing twice.
         */
        public void destroy(GraphicContext gc) {
            for (INTNvGLStrokePainter painter : mOrdinaryPainters) {
                painter.destroy(gc);
            }
            for (INTNvGLStrokePainter painter : mExpressPainters) {
                painter.destroy(gc);
            }
            mOrdinaryPainters.clear();
            mExpressPainters.clear();
        }
    }
}
