package com.sysazo.components.map3.render.manager.annotation;

import android.graphics.Typeface;

import app.map.MapManagerContext;

import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.Collections;
import java.util.List;

import traffic.regulation.MapDrawPriority;
import traffic.regulation.PaletteRefreshStyle;

/**
 * Stand-in for the engine's annotation (map label) manager. The engine's renderer is not part of
 * this build, so no annotation is loaded or drawn and none can be clicked: the manager only keeps
 * the settings the map screen hands it, and reports no annotation copyright.
 */
public class NTMapAnnotationManager extends NTAbstractGLManager {
    private final INTMapAnnotationLoader mAnnotationLoader;
    private Object mAnnotationClickListener;
    private boolean mAnnotationLocalMode;
    private boolean mEnableWorldwideMap;
    private MapDrawPriority mMapDrawPriority;
    private PaletteRefreshStyle mPaletteRefreshStyle;
    private Typeface mExternalCharTypeface;
    private float mStringRatio = 1f;

    public NTMapAnnotationManager(MapManagerContext context, INTMapAnnotationLoader annotationLoader) {
        super(context);
        this.mAnnotationLoader = annotationLoader;
    }

    @Override
    public void init() {
    }

    public synchronized void setAnnotationClickListener(Object listener) {
        this.mAnnotationClickListener = listener;
    }

    public synchronized void setAnnotationLocalMode(boolean localMode) {
        this.mAnnotationLocalMode = localMode;
    }

    public synchronized void setEnableWorldwideMap(boolean enable) {
        this.mEnableWorldwideMap = enable;
    }

    public synchronized void setMapDrawPriority(MapDrawPriority mapDrawPriority) {
        this.mMapDrawPriority = mapDrawPriority;
    }

    public synchronized void setPaletteRefreshStyle(PaletteRefreshStyle refreshStyle) {
        this.mPaletteRefreshStyle = refreshStyle;
    }

    public synchronized void setExternalCharTypeface(Typeface typeface) {
        this.mExternalCharTypeface = typeface;
    }

    public synchronized void changeStringRatio(float ratio) {
        this.mStringRatio = ratio;
    }

    /**
     * No annotation is drawn, so there is no copyright to show for any zoom level.
     */
    public List<String> getAnnotationCopyright(int zoom) {
        return Collections.emptyList();
    }
}
