/*
 * Wraps a native road-width paint selector that holds one stroke painter per road-width type, each
 * painter made by a subclass in onCreatePainter. getNativeInternal creates the native object on
 * first call and registers the painters. The Java list keeps the same painters so that
 * preRenderPainterInternal and destroyInternal can run over them. destroyInternal zeroes the
 * handle, so the next getNativeInternal builds the selector and its painters again.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public abstract class NTNvRs6RoadWidthPaintSelector {

    private long mInstance;
    /**
     * Holds only the painters that were registered; a type whose onCreatePainter returned null has
     * no entry.
     */
    private final List<INTNvGLStrokePainter> mPainterList = new ArrayList<>();

    private final native long ndkCreate();

    private final native boolean ndkSetPainter(long instance, int type, long painter);

    private final native boolean ndkDestroy(long instance);

    /**
     * Values run from 1 to 3, so this class never registers a painter in slot 0.
     */
    public enum NTRs6RoadWidthType {
        TOO_NARROW(1),
        NARROW(2),
        BROAD(3);

        private final int value;

        NTRs6RoadWidthType(int value) {
            this.value = value;
        }

        public final int getValue$android_map3_inhouseRelease() {
            return this.value;
        }
    }

    public NTNvRs6RoadWidthPaintSelector() {
        this.mInstance = 0;
    }

    public abstract INTNvGLStrokePainter onCreatePainter(NTRs6RoadWidthType type);

    /**
     * The native call uses the type's integer value, not its ordinal; TOO_NARROW, with ordinal 0,
     * goes to slot 1.
     */
    private final void createPainter(NTRs6RoadWidthType level) {
        INTNvGLStrokePainter painter = onCreatePainter(level);
        if (painter != null) {
            ndkSetPainter(this.mInstance, level.getValue$android_map3_inhouseRelease(), painter.getNative());
            this.mPainterList.add(painter);
        }
    }

    /**
     * Each painter gets the graphic context for its own cleanup before the native selector is
     * released.
     */
    public final void destroyInternal(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : this.mPainterList) {
            painter.destroy(gc);
        }
        this.mPainterList.clear();
        ndkDestroy(this.mInstance);
        this.mInstance = 0;
    }

    public final void onLoadInternal() {
        for (INTNvGLStrokePainter painter : this.mPainterList) {
            painter.onUnload();
        }
    }

    public final void preRenderPainterInternal(GraphicContext gc) {
        for (INTNvGLStrokePainter painter : this.mPainterList) {
            painter.preRender(gc);
        }
    }

    public final long getNativeInternal() {
        // A zero handle means not yet created or already destroyed. The handle is assigned first
        // because createPainter registers each painter on mInstance.
        if (this.mInstance == 0) {
            this.mInstance = ndkCreate();
            createPainter(NTRs6RoadWidthType.TOO_NARROW);
            createPainter(NTRs6RoadWidthType.NARROW);
            createPainter(NTRs6RoadWidthType.BROAD);
        }
        return this.mInstance;
    }
}
