/*
 * Lock-guarded list of rectangles with optional payloads. The try methods check every stored rect
 * and add the new one only when none overlaps, doing the check and the add under one lock so that
 * no overlapping rect can be added in between.
 */
package app.map.cache;

import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.ArrayList;

import app.map.label.RoadWidthOverlay;

public final class RectIndex {

    /**
     * Raw list guarded by this object's monitor; RectCache also locks this object before it
     * touches the list.
     */
    public final ArrayList entries;

    public RectIndex(int capacity) {
        entries = new ArrayList(capacity);
    }

    public synchronized void applySpaceCheck(NTNvPolygonReductor collision) {
        for (Object e : entries) {
            collision.isSpace(((IndexEntry) e).bounds);
        }
    }

    public synchronized void addRect(float left, float top, float right, float bottom) {
        entries.add(new IndexEntry(null, new RectF(left, top, right, bottom)));
    }

    public synchronized void clear() {
        entries.clear();
    }

    // adds the rect only when it intersects no stored entry
    public boolean tryAddRect(float left, float top, float right, float bottom) {
        synchronized (this) {
            for (Object e : entries) {
                // Intersection is strict, so touching edges are allowed: with (0,0,10,10) stored,
                // (10,0,20,10) is accepted.
                if (((IndexEntry) e).bounds.intersects(left, top, right, bottom)) {
                    return false;
                }
            }
            addRect(left, top, right, bottom);
            return true;
        }
    }

    public boolean tryAddRegion(RectF box, RoadWidthOverlay overlay) {
        synchronized (this) {
            for (Object entry : entries) {
                if (RectF.intersects(((IndexEntry) entry).bounds, box)) return false;
            }
            synchronized (this) {
                // Stores the caller's RectF itself, so later changes to box alter the stored
                // bounds.
                entries.add(new IndexEntry(overlay, box));
            }
            return true;
        }
    }

    public static final class IndexEntry {
        public final Object payload;
        public final RectF bounds;

        public IndexEntry(Object o, RectF b) {
            payload = o;
            bounds = b;
        }
    }
}
