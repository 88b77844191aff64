/*
 * Native route whose points each carry an integer key and are drawn with painters chosen per key
 * from a list of StrokePainterRegistry selectors. A new selector list is only staged, by the
 * constructor or setRoutePaintSelectorList, and takes effect at the next render, which first
 * destroys the old list's painters on the GL context. During render each selector in turn becomes
 * mCurrentSelector and the native route is drawn once per selector. ndkCallbackChangeKey resolves
 * a key to a painter handle from that selector, creating and caching painters lazily.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import map.overlay.StrokePainterRegistry;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTNvLocationsKeyRoute extends NTNvRoute {

    public synchronized void setRoutePaintSelectorList(List<StrokePainterRegistry> nextSelectorList) {
        // Takes effect at the next render(), which compares the lists by reference.
        this.mNextSelectorList = nextSelectorList;
    }

    private List<StrokePainterRegistry> mNextSelectorList;
    private List<StrokePainterRegistry> mSelectorList;
    private StrokePainterRegistry mCurrentSelector;

    private static native long ndkCreate();

    private native boolean ndkSetCallbackMethod(long instance);

    private native boolean ndkAddLocation(long instance, int lng, int lat, int key);

    private native boolean ndkClearLocation(long instance);

    public NTNvLocationsKeyRoute(List<StrokePainterRegistry> nextSelectorList) {
        super(ndkCreate());
        ndkSetCallbackMethod(super.getNative());
        mNextSelectorList = nextSelectorList;
    }

    /**
     * Returns the native handle of the painter cached for key in the current selector, creating
     * one with createPainter on first use; asking for key 3 twice yields the same painter. Returns
     * 0 outside render(), where mCurrentSelector is null, or when createPainter returns null, in
     * which case nothing is cached and the next call tries again.
     */
    public long ndkCallbackChangeKey(int key) {
        if (mCurrentSelector == null) {
            return 0;
        }
        HashMap<Integer, INTNvGLStrokePainter> painters = mCurrentSelector.painters;
        INTNvGLStrokePainter painter = null;
        if (painters.get(key) != null) {
            painter = painters.get(key);
        } else {
            painter = mCurrentSelector.createPainter();
            if (painter != null) {
                painters.put(key, painter);
            }
        }
        if (painter == null) {
            return 0;
        } else {
            return painter.getNative();
        }
    }

    public void addLocation(NTGeoLocation geoLocation, int key) {
        if (geoLocation == null) {
            return;
        }
        ndkAddLocation(super.getNative(), geoLocation.getLongitudeMillSec(), geoLocation.getLatitudeMillSec(), key);
    }

    public void clearLocation() {
        ndkClearLocation(super.getNative());
    }

    @Override
    public synchronized void destroy() {
        // Only drops the staged list; the next render() sees the mismatch, disposes the current
        // painters and leaves mSelectorList null.
        if (mNextSelectorList != null) {
            mNextSelectorList = null;
        }
    }

    public synchronized void dispose(GraphicContext gc) {
        if (mSelectorList == null) {
            return;
        }
        // Each painter is destroyed with gc and each cache is emptied, so a registry reused later
        // starts with fresh painters.
        for (StrokePainterRegistry selector : mSelectorList) {
            HashMap<Integer, INTNvGLStrokePainter> painters = selector.painters;
            Iterator iterator = painters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, INTNvGLStrokePainter> entry = (Map.Entry<Integer, INTNvGLStrokePainter>) iterator.next();
                INTNvGLStrokePainter painter = entry.getValue();
                painter.destroy(gc);
            }
            painters.clear();
        }
        mSelectorList = null;
    }

    /**
     * Notifies cached painters of the unload but keeps them cached; unlike dispose, this method is
     * not synchronized.
     */
    public void onUnLoad() {
        if (mSelectorList == null) {
            return;
        }
        for (StrokePainterRegistry painterRegistry : mSelectorList) {
            HashMap<Integer, INTNvGLStrokePainter> painters = painterRegistry.painters;
            Iterator iterator = painters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, INTNvGLStrokePainter> entry = (Map.Entry<Integer, INTNvGLStrokePainter>) iterator.next();
                INTNvGLStrokePainter painter = entry.getValue();
                painter.onUnload();
            }
        }
    }

    @Override
    public synchronized boolean render(GraphicContext gc, NTNvProjectionCamera camera) {
        // This is a reference comparison: setting the same list object again keeps the existing
        // painters.
        if (mSelectorList != mNextSelectorList) {
            dispose(gc);
            mSelectorList = mNextSelectorList;
        }
        if (mSelectorList != null) {
            for (StrokePainterRegistry selector : mSelectorList) {
                mCurrentSelector = selector;
                HashMap<Integer, INTNvGLStrokePainter> painters = mCurrentSelector.painters;
                for (Map.Entry<Integer, INTNvGLStrokePainter> entry : painters.entrySet()) {
                    INTNvGLStrokePainter painter = entry.getValue();
                    // Only painters already in the cache are prepared here; painters created by
                    // the key callback during the native draw are not.
                    painter.preRender(gc);
                }
                // The base return value is ignored, and render always returns true.
                super.render(gc, camera);
            }
        }
        mCurrentSelector = null;
        return true;
    }

}
