/*
 * Wraps a native traffic paint selector that holds one stroke painter per traffic category,
 * covering real-time and prediction states, with each painter made by a subclass in
 * onCreatePainter. getNative creates the native object on first call and registers every non-null
 * painter under its category code. The Java list keeps those painters so that preRenderPainter and
 * destroy can reach them. destroy zeroes the handle, so a later getNative rebuilds the selector
 * and creates fresh painters.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public abstract class NTNvRs6TrafficPaintSelector {

    private long mInstance = 0;
    /**
     * Initial capacity is the category count, eight; only painters that were registered are added.
     */
    private List<INTNvGLStrokePainter> mPainterList =
            new ArrayList<INTNvGLStrokePainter>(NTRs6TrafficCategory.values().length);

    /**
     * Real-time states use codes 0 to 3 and prediction states 4 to 7, so each prediction code is
     * the matching real-time code plus 4, for example SMOOTH is 1 and PREDICTION_SMOOTH is 5.
     */
    public enum NTRs6TrafficCategory {
        REALTIME_UNKNOWN(0),
        REALTIME_SMOOTH(1),
        REALTIME_CROWDED(2),
        REALTIME_CONGESTED(3),
        PREDICTION_UNKNOWN(4),
        PREDICTION_SMOOTH(5),
        PREDICTION_CROWDED(6),
        PREDICTION_CONGESTED(7);

        public final int category;

        NTRs6TrafficCategory(int category) {
            this.category = category;
        }
    }

    private native long ndkCreate();

    private native boolean ndkSetPainter(long instance, int nCategory, long painter);

    private native boolean ndkDestroy(long instance);

    /**
     * Painters are released with the graphic context before the native selector, and the zero
     * handle makes getNative create a new one.
     */
    public void destroy(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.destroy(gc);
        }
        mPainterList.clear();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void onLoad() {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.onUnload();
        }
    }

    public void preRenderPainter(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.preRender(gc);
        }
    }

    public abstract INTNvGLStrokePainter onCreatePainter(NTRs6TrafficCategory category);

    public long getNative() {
        // The handle is set before registering because createPainter passes mInstance; the eight
        // calls cover every category once, in code order.
        if (0 == mInstance) {
            mInstance = ndkCreate();
            createPainter(NTRs6TrafficCategory.REALTIME_UNKNOWN);
            createPainter(NTRs6TrafficCategory.REALTIME_SMOOTH);
            createPainter(NTRs6TrafficCategory.REALTIME_CROWDED);
            createPainter(NTRs6TrafficCategory.REALTIME_CONGESTED);
            createPainter(NTRs6TrafficCategory.PREDICTION_UNKNOWN);
            createPainter(NTRs6TrafficCategory.PREDICTION_SMOOTH);
            createPainter(NTRs6TrafficCategory.PREDICTION_CROWDED);
            createPainter(NTRs6TrafficCategory.PREDICTION_CONGESTED);
        }
        return mInstance;
    }

    private void createPainter(NTRs6TrafficCategory category) {
        INTNvGLStrokePainter painter = onCreatePainter(category);
        // A null painter leaves that category's slot empty and keeps it out of the list.
        if (painter == null) {
            return;
        }
        ndkSetPainter(mInstance, category.category, painter.getNative());
        mPainterList.add(painter);
    }
}
