/*
 * Stores geographic rectangles as float rects keyed by tile coordinate and answers whether a
 * location falls inside any of them. Longitude becomes left and right, latitude becomes top and
 * bottom, and both methods lock the RectIndex object, the same monitor that its own synchronized
 * methods use.
 */
package app.map.cache;

import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import map.geometry.TileCoord;

/**
 * 矩形で領域を持つ何かをキャッシュに持つやつ
 */
public final class RectCache {
    public final RectIndex entries = new RectIndex(1);

    public void addRect(final NTGeoRect r, final TileCoord coord) {
        if (r != null && !r.isEmpty()) {
            final RectF m = new RectF();

            m.left = (float) r.getMinLocation().getLongitude();
            m.top = (float) r.getMinLocation().getLatitude();
            m.right = (float) r.getMaxLocation().getLongitude();
            m.bottom = (float) r.getMaxLocation().getLatitude();

            synchronized (entries) {
                entries.entries.add(new RectIndex.IndexEntry(coord, m));
            }
        }
    }

    public boolean containsLocation(final NTGeoLocation l) {
        if (l == null) {
            return false;
        }
        final float x = (float) l.getLongitude();
        final float y = (float) l.getLatitude();
        synchronized (entries) {
            for (Object e : entries.entries) {
                // RectF bounds are half-open, so a rect spanning longitude 139 to 140 contains
                // 139.5 but not 140.
                if (((RectIndex.IndexEntry) e).bounds.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
