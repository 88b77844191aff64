/*
 * Wraps a native route paint selector that holds one stroke painter per route category, each
 * painter supplied by a subclass in onCreatePainter. getNative creates the native object on first
 * call and registers a painter for each category whose painter is not null. The Java list keeps
 * those painters so that preRenderPainter and destroy reach them. After destroy the handle is
 * zero, so the next getNative creates the selector and asks for painters again.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public abstract class NTNvRs6RoutePaintSelector {

    private long mInstance = 0;
    /**
     * Initial capacity is the category count, five; only non-null painters are added.
     */
    private List<INTNvGLStrokePainter> mPainterList =
            new ArrayList<INTNvGLStrokePainter>(NTRs6RouteCategory.values().length);

    /**
     * The codes are not contiguous: UNWARRANTED is 8 while its ordinal is 4, so native slots come
     * from category and never from ordinal().
     */
    public enum NTRs6RouteCategory {
        UNKNOWN(0),
        TOLL(1),
        FREE(2),
        RESTRICTED(3),
        UNWARRANTED(8);

        public final int category;

        NTRs6RouteCategory(int category) {
            this.category = category;
        }
    }

    private native long ndkCreate();

    private native boolean ndkSetPainter(long instance, int nCategory, long painter);

    private native boolean ndkDestroy(long instance);

    /**
     * Painters are destroyed with the graphic context before the native selector, and zeroing the
     * handle lets getNative rebuild it.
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

    public abstract INTNvGLStrokePainter onCreatePainter(NTRs6RouteCategory category);

    public long getNative() {
        // mInstance is assigned before the createPainter calls because each registers on it; a
        // non-zero handle skips creation.
        if (0 == mInstance) {
            mInstance = ndkCreate();
            createPainter(NTRs6RouteCategory.UNKNOWN);
            createPainter(NTRs6RouteCategory.TOLL);
            createPainter(NTRs6RouteCategory.FREE);
            createPainter(NTRs6RouteCategory.RESTRICTED);
            createPainter(NTRs6RouteCategory.UNWARRANTED);

        }
        return mInstance;
    }

    private void createPainter(NTRs6RouteCategory category) {
        INTNvGLStrokePainter painter = onCreatePainter(category);
        // A null painter is skipped, so that category's native slot gets no painter and the list
        // does not grow.
        if (painter == null) {
            return;
        }
        ndkSetPainter(mInstance, category.category, painter.getNative());
        mPainterList.add(painter);
    }
}
