/*
 * Draws bitmap markers on the map in screen coordinates. A marker is not drawn if it is off
 * screen, if its location is in the filter cache, if it collides with another marker, or if it is
 * too close to an already drawn marker with an equal annotation. Each draw sorts the markers so
 * that those drawn in the previous pass come first, then rebuilds the drawn list and the layer's
 * own overlap index from scratch. Sprites come from a cache keyed by annotation region, and onDraw
 * and removeMarkers are synchronized on the layer.
 */
package app.marker;

import app.map.GLCameraWrapper;

import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.marker.BitmapSprite;

import app.map.marker.TextureSprite;

import app.map.layer.BaseTouchHandler;

import app.map.cache.RectCache;

import app.map.cache.RectIndex;

import app.map.touch.TouchEvent;

import app.util.CollectionFactory;

import map.annotation.BitmapAnnotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MarkerLayer extends BaseTouchHandler {
    /**
     * Maps an annotation region to its sprite; a marker whose region has no entry here is skipped.
     */
    public final HashMap bitmapCache;
    public final Context context;
    /**
     * Markers whose location this cache contains are not drawn.
     */
    public final RectCache filter;
    public final List<MarkerItem> markers;
    /**
     * Square of 320 density-independent pixels in screen pixels, so distances can be compared
     * without a square root; at density 2 this is 640 squared, 409600.
     */
    public final float minDistanceSquared;
    /**
     * Markers drawn in the previous pass; the comparator reads this list before drawMarkers clears
     * it.
     */
    public final LinkedList selectedMarkers;
    /**
     * The layer's own index of full marker bounds, cleared at the start of each pass.
     */
    public final RectIndex spatialIndex;
    /**
     * Puts markers drawn in the previous pass before all others and treats every other pair as
     * equal, so the sort keeps their relative order; each comparison scans the linked list with
     * contains.
     */
    public final Comparator selectionComparator = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            MarkerItem markerItem = (MarkerItem) obj;
            MarkerItem markerItem2 = (MarkerItem) obj2;
            MarkerLayer markerLayer = MarkerLayer.this;
            return (markerLayer.selectedMarkers.contains(markerItem) && !markerLayer.selectedMarkers.contains(markerItem2)) ? -1 : (markerLayer.selectedMarkers.contains(markerItem) || !markerLayer.selectedMarkers.contains(markerItem2)) ? 0 : 1;
        }
    };
    /**
     * Supplied by the caller and never cleared in this class, so rectangles already in it also
     * block markers here.
     */
    public final RectIndex collisionIndex;

    public MarkerLayer(Context context, RenderCallback renderCallback, RectIndex rectIndex, RectCache rectCache) {
        super(renderCallback);
        this.spatialIndex = new RectIndex(128);
        this.bitmapCache = new HashMap();
        this.context = context;
        this.markers = CollectionFactory.newList();
        this.selectedMarkers = new LinkedList();
        this.collisionIndex = rectIndex;
        this.filter = rectCache;
        float f = context.getResources().getDisplayMetrics().density * 320.0f;
        this.minDistanceSquared = f * f;
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        HashMap hashMap = this.bitmapCache;
        if (hashMap == null) {
            return;
        }
        GLCameraWrapper gLCameraWrapper = ((MapRenderer) renderCallback).viewport;
        // Switches the viewport to a 2D orthographic projection before markers are drawn at client
        // coordinates.
        gLCameraWrapper.setProjectionOrtho2D();
        drawMarkers(graphicContext, gLCameraWrapper, this.markers);
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    /**
     * Sorts the given list in place, so the layer's markers list itself is reordered on each draw.
     */
    public final void drawMarkers(GraphicContext graphicContext, GLCameraWrapper gLCameraWrapper, List<MarkerItem> list) {
        BitmapSprite bitmapSprite;
        if (list == null) {
            return;
        }
        try {
            // If the sort rejects the comparator, the exception is ignored and drawing continues
            // in the list's current order.
            Collections.sort(list, this.selectionComparator);
        } catch (IllegalArgumentException unused) {
        }
        RectIndex rectIndex = this.spatialIndex;
        // Cleared only after the sort, because the comparator needs the previous pass's drawn
        // markers.
        rectIndex.clear();
        LinkedList linkedList = this.selectedMarkers;
        linkedList.clear();
        // Reused for the projected screen position of each marker in turn.
        PointF pointF = new PointF(0.0f, 0.0f);
        for (MarkerItem markerItem : list) {
            if (markerItem.visible) {
                NTGeoLocation nTGeoLocation = markerItem.location;
                if (!this.filter.containsLocation(nTGeoLocation) && (bitmapSprite = (BitmapSprite) this.bitmapCache.get(markerItem.marker.region)) != null) {
                    gLCameraWrapper.worldToClient(nTGeoLocation, pointF);
                    BitmapAnnotation bitmapAnnotation = markerItem.marker;
                    // Half extents come from the annotation offsets; offsets 40 by 20 at point
                    // (100, 50) give bounds from 80,40 to 120,60.
                    float f = bitmapAnnotation.offsetX / 2.0f;
                    float f2 = bitmapAnnotation.offsetY / 2.0f;
                    float f3 = pointF.x;
                    float f4 = f3 - f;
                    float f5 = pointF.y;
                    float f6 = f5 - f2;
                    float f7 = f3 + f;
                    float f8 = f5 + f2;
                    if (gLCameraWrapper.getDrawArea().intersects(f4, f6, f7, f8)) {
                        RectIndex rectIndex2 = this.collisionIndex;
                        float f9 = pointF.x;
                        // The collision rectangle is half the size of the bounds, 90,45 to 110,55
                        // in the example above; it is added before the distance check, so it stays
                        // reserved even if the marker is then hidden.
                        float f10 = f * 0.5f;
                        float f11 = pointF.y;
                        float f12 = 0.5f * f2;
                        if (rectIndex2.tryAddRect(f9 - f10, f11 - f12, f9 + f10, f12 + f11)) {
                            boolean z = true;
                            // A marker too close to an already drawn one with the same annotation is hidden.
                            Iterator it = linkedList.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    MarkerItem markerItem2 = (MarkerItem) it.next();
                                    // Only markers with an equal annotation are compared, and the
                                    // item is never compared with itself.
                                    if (bitmapAnnotation.equals(markerItem2.marker) && !markerItem.equals(markerItem2)) {
                                        PointF worldToClient = gLCameraWrapper.worldToClient(markerItem2.location);
                                        float f13 = pointF.x - worldToClient.x;
                                        float f14 = pointF.y - worldToClient.y;
                                        if (f14 * f14 + (f13 * f13) < this.minDistanceSquared) {
                                            z = false;
                                            break;
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                            // A marker hidden here stays skipped on later draws until something
                            // sets it visible again.
                            markerItem.visible = z;
                            // Drawn only if its full bounds do not overlap those of a marker
                            // already drawn in this pass.
                            if (z && rectIndex.tryAddRect(f4, f6, f7, f8)) {
                                linkedList.add(markerItem);
                                // Since f16 is density*30/offsetX, the drawn width reduces to
                                // radius*30*density and the height keeps the offsetY/offsetX
                                // ratio; offsetX 60, offsetY 30, radius 1 and density 2 give 60 by
                                // 30.
                                float f15 = bitmapAnnotation.offsetX / 30.0f;
                                float f16 = this.context.getResources().getDisplayMetrics().density / f15;
                                PointF pointF2 = markerItem.screenPoint;
                                int i = (int) pointF2.x;
                                int i2 = (int) pointF2.y;
                                float f17 = pointF.x;
                                float f18 = pointF.y;
                                float f19 = bitmapAnnotation.radius;
                                bitmapSprite.draw(graphicContext, gLCameraWrapper, i, i2, f17, f18, bitmapAnnotation.offsetX * f19 * f16, f19 * bitmapAnnotation.offsetY * f16, 0);
                                // The label texture is made once from the annotation bitmap, and
                                // the bitmap is then recycled and set to null, so it is not
                                // available for another texture.
                                if (markerItem.labelDrawable == null) {
                                    TextureSprite textureSprite = new TextureSprite(graphicContext, bitmapAnnotation.bitmap);
                                    markerItem.labelDrawable = textureSprite;
                                    Bitmap bitmap = bitmapAnnotation.bitmap;
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmapAnnotation.bitmap.recycle();
                                        bitmapAnnotation.bitmap = null;
                                    }
                                }
                                markerItem.labelDrawable.drawSized(graphicContext, gLCameraWrapper, pointF.x, pointF.y, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes all the given items and requests a redraw; because it shares the layer lock with
     * onDraw, the list does not change during a draw.
     */
    public final synchronized void removeMarkers(LinkedList<MarkerItem> linkedList) {
        this.markers.removeAll(linkedList);
        notifyListener();
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onUnload() {
    }
}
