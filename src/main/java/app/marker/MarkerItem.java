/*
 * Wraps a bitmap annotation with the state the marker layer needs for drawing. That state is a
 * geographic location built from the annotation's latitude and longitude, the annotation anchor as
 * a screen point, a visibility flag and a label texture created later.
 */
package app.marker;

import app.map.marker.TextureSprite;

import map.annotation.BitmapAnnotation;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

import geometry.Vector2;

public final class MarkerItem {
    /**
     * Created on the first draw by the marker layer, which then recycles the annotation's bitmap.
     */
    public TextureSprite labelDrawable;
    public final NTGeoLocation location;
    public final BitmapAnnotation marker;
    public final Vector2 screenPoint;
    /**
     * Starts false; the layer considers only visible items and may set this back to false when
     * hiding one.
     */
    public boolean visible;

    public MarkerItem(BitmapAnnotation bitmapAnnotation) {
        this.marker = bitmapAnnotation;
        this.location = new NTGeoLocation(bitmapAnnotation.annotation.getLat(), bitmapAnnotation.annotation.getLon());
        Point point = bitmapAnnotation.anchor;
        this.screenPoint = new Vector2(point.x, point.y);
    }
}
