/*
 * Builds a native road-alert paint selector on first use and gives it one stroke painter for each
 * alert level, each painter supplied by a subclass through onCreatePainter. getNative creates the
 * native object and registers the painters. The Java list keeps every registered painter so that
 * preRenderPainter and destroy can reach them. destroy resets the handle to zero, so a later
 * getNative builds a new native selector and asks the subclass for new painters.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public abstract class NTNvRs6RoadAlertPaintSelector {

    private long mInstance = 0;
    /**
     * Holds only the painters that were non-null and registered with the native selector; its
     * initial capacity is the level count, four.
     */
    private List<INTNvGLStrokePainter> mPainterList = new ArrayList<>(NTRs6RoadAlertLevel.values().length);

    private native long ndkCreate();

    private native boolean ndkSetPainter(long instance, int nLevel, long painter);

    private native boolean ndkDestroy(long instance);

    /**
     * Each level's value, 0 to 3, is the integer passed to ndkSetPainter as that painter's slot.
     */
    public enum NTRs6RoadAlertLevel {
        NONE(0),
        CAUTION(1),
        WARNING(2),
        DANGER(3);

        public final int value;

        NTRs6RoadAlertLevel(int val) {
            this.value = val;
        }
    };

    /**
     * Painters are destroyed before the native selector is released, and the handle is then zeroed
     * so getNative will recreate it.
     */
    public void destroy(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.destroy(gc);
        }
        mPainterList.clear();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public abstract INTNvGLStrokePainter onCreatePainter(NTRs6RoadAlertLevel level);

    public void preRenderPainter(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.preRender(gc);
        }
    }

    public void onLoad() {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.onUnload();
        }
    }

    public long getNative() {
        // The handle must be assigned before the createPainter calls because each one registers
        // its painter on mInstance. A second call finds a non-zero handle and returns it without
        // creating painters again.
        if (0 == mInstance) {
            mInstance = ndkCreate();
            createPainter(NTRs6RoadAlertLevel.NONE);
            createPainter(NTRs6RoadAlertLevel.CAUTION);
            createPainter(NTRs6RoadAlertLevel.WARNING);
            createPainter(NTRs6RoadAlertLevel.DANGER);
        }
        return mInstance;
    }

    private void createPainter(NTRs6RoadAlertLevel level) {
        INTNvGLStrokePainter painter = onCreatePainter(level);
        // A null painter leaves that level without a painter; for example, null for CAUTION gives
        // three list entries and no painter in slot 1.
        if (painter == null) {
            return;
        }
        ndkSetPainter(mInstance, level.value, painter.getNative());
        mPainterList.add(painter);
    }

}
