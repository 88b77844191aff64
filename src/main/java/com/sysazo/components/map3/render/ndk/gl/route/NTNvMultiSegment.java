/*
 * Keeps several NTNvLocationSegment objects both in a Java list and in one native multi-segment,
 * so they can be drawn in a single native call and hit-tested. Segments are added through
 * addSegment or built from a location list. Hit tests walk the Java list from last to first, while
 * ground picking and rendering go to the native instance. Every public method synchronizes on the
 * instance, and destroy frees each held segment before the native object itself.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import map.geometry.MillSecRect;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class NTNvMultiSegment {

    private long mInstance;
    /**
     * Mirrors the segments handed to native code, in the order they were added; it is used for
     * Java-side hit tests and for destruction.
     */
    private final List<NTNvLocationSegment> mSegmentList
            = new LinkedList<NTNvLocationSegment>();

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    private static native long ndkCreate();

    private static native boolean ndkAdd(long instance, long segment);

    private static native boolean ndkClear(long instance);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkRender(long instance, long graphicContext, long camera, long painter, float height);

    private static native long ndkIntersectsByGround(long instance, long camera, float worldLeft, float worldTop, float worldRight, float worldBottom, float touchElevation, PointF location);

    public NTNvMultiSegment() {
        mInstance = ndkCreate();
    }

    public synchronized void destroy() {
        for (NTNvLocationSegment segment : mSegmentList) {
            // Segments are owned here: each one is destroyed, including ones passed in by callers.
            segment.destroy();
        }

        mSegmentList.clear();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void addSegment(NTNvLocationSegment segment) {
        // The Java list and the native instance must stay in step, so both are updated together.
        mSegmentList.add(segment);
        ndkAdd(mInstance, segment.getNative());
    }

    public synchronized void addLocationList(List<NTGeoLocation> locationList) {
        NTNvLocationSegment segment = new NTNvLocationSegment();
        segment.setLocationList(locationList);
        addSegment(segment);
    }

    public synchronized void clear() {
        // Segments are only dropped from both lists, not destroyed.
        mSegmentList.clear();
        ndkClear(mInstance);
    }

    public synchronized boolean intersects(MillSecRect rect, NTMultiSegmentIntersectsListener listener) {
        if (rect == null) {
            return false;
        }
        final int size = mSegmentList.size();
        boolean result = false;
        // The iterator starts past the end, so iteration runs from the last added segment to the
        // first.
        ListIterator<NTNvLocationSegment> iterator = mSegmentList.listIterator(size);
        while (iterator.hasPrevious()) {
            NTNvLocationSegment segment = iterator.previous();
            boolean touchResult = segment.intersects(rect);
            if (!touchResult) {
                continue;
            }
            // Any hit makes the result true, even if the listener later asks to continue.
            result = true;
            if (listener == null) {
                // Without a listener, the first hit found from the end decides the result and the
                // scan stops.
                break;
            }
            boolean compareResult = listener.notifyIntersects(segment);
            // Following the listener contract, true stops further notifications and false moves on
            // to earlier segments. For example, with segments A, B and C where C and A hit and the
            // listener returns false for C, A is notified too.
            if (!compareResult) {
                continue;
            }
            break;
        }
        return result;
    }

    public synchronized long intersectsByGround(NTNvCamera camera, RectF worldRect, float touchElevation, PointF location) {
        // camera and worldRect are dereferenced without checks.
        return ndkIntersectsByGround(mInstance, camera.getNative(),
                worldRect.left, worldRect.top,
                worldRect.right, worldRect.bottom,
                touchElevation, location);
    }

    public synchronized void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        if (camera == null) {
            return;
        }
        if (painter == null) {
            return;
        }
        painter.preRender(gc);
        // Same as the height overload, with a height of 0.
        ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), painter.getNative(), 0.0f);
    }

    public synchronized void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter, float height) {
        if (camera == null) {
            return;
        }
        if (painter == null) {
            return;
        }
        painter.preRender(gc);
        ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), painter.getNative(), height);
    }

    public synchronized boolean isInGeoRect(NTGeoRect geoRect) {
        for (NTNvLocationSegment segment : mSegmentList) {
            if (segment.isInGeoRect(geoRect)) {
                return true;
            }
        }
        return false;
    }

    public interface NTMultiSegmentIntersectsListener {

        /**
         * segmentとのIntersectsの結果を通知する。
         *
         * @param segment 判定対象となったセグメント
         * @return trueの場合、以降の通知は行わない。
         */
        boolean notifyIntersects(NTNvLocationSegment segment);

    }

}
