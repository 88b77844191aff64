/*
 * Draws GeoJSON line figures on the map and resolves taps on them. addItem registers an item and
 * builds stroke painters for each of its line infos into styleCache. onDraw copies the renderer
 * viewport, sorts the visible line infos by priority and collects each item's segment for every
 * line. It then renders those segments with the cached painters and records what it drew in
 * visibleSegment2. onKeyEvent turns a tap release into a map location and hit-tests it only
 * against the segments from the latest frame. Painters are destroyed when a line has no segments,
 * when its style tag changes, and in onDestroy; onUnload only unloads them.
 */
package app.map.overlay2;

import app.geo2.GeoUtils;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;
import app.stroke.StrokeColorUtilsKt;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeoJsonLineLayer extends BaseTouchHandler {
    public final NTNvCamera camera;
    /**
     * Items to draw; onDraw asks each one for its segment in every line info, and the set ignores
     * duplicate adds.
     */
    public final HashSet<NTGeoJsonFigureItem> itemSegment;
    public final int markerSizePx;
    public final PriorityComparator priorityComparator;
    /**
     * Painters per line info, together with the style tag they were built from; the keys are found
     * through the line info's equals and hashCode.
     */
    public final LinkedHashMap<NTGeoJsonFigureLineInfo, LineCacheEntry> styleCache;
    /**
     * Scratch list reused for one line at a time in onDraw; it is cleared before and after each
     * line.
     */
    public final ArrayList<SegmentRenderEntry> visibleSegment;
    /**
     * Every segment rendered in the latest frame; hitTestLocation searches only these, so taps
     * match what was last drawn.
     */
    public final ArrayList<SegmentRenderEntry> visibleSegment2;
    /**
     * Scratch copy of the styleCache keys, filtered to visible ones and sorted, so onDraw can
     * remove entries from styleCache while looping over this list.
     */
    public final ArrayList<NTGeoJsonFigureLineInfo> visibleLine;

    public GeoJsonLineLayer(Context context, RenderCallback renderCallback) {
        super(renderCallback);
        priorityComparator = new PriorityComparator();
        itemSegment = new HashSet<>();
        styleCache = new LinkedHashMap<>();
        visibleLine = new ArrayList<>();
        visibleSegment = new ArrayList<>();
        visibleSegment2 = new ArrayList<>();
        // Tap box side in pixels: 28 dp scaled by screen density, so a density of 3.0 gives 84.
        markerSizePx = (int) (context.getResources().getDisplayMetrics().density * 28.0f);
        // Own camera that takes a copy of the renderer viewport on each draw; touch handling
        // converts coordinates with it between draws.
        camera = new NTNvCamera();
    }

    /**
     * Nothing to prepare here; painters are built in addItem and rebuilt in onDraw.
     */
    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onDraw(GraphicContext gl, RenderCallback callback) {
        // The callback must be a MapRenderer, or this cast throws; the copy lets onKeyEvent
        // convert taps with this frame's view.
        camera.set(((MapRenderer) callback).viewport);
        NTNvProjectionCamera projectionCamera = ((MapRenderer) callback).viewport;
        projectionCamera.setProjectionPerspective();

        // With no items and no cached lines nothing runs, and visibleSegment2 keeps the segments
        // of the last frame that did draw.
        if (!this.itemSegment.isEmpty() || !this.styleCache.isEmpty()) {
            this.visibleLine.clear();
            this.visibleLine.addAll(this.styleCache.keySet());
            // Reset before this frame's segments are collected, so hit testing never sees segments
            // from lines that have since been dropped.
            this.visibleSegment2.clear();
            Iterator<NTGeoJsonFigureLineInfo> lineIterator = this.visibleLine.iterator();
            while (lineIterator.hasNext()) {
                // Hidden lines are left out of this draw only; their painters stay cached.
                if (!lineIterator.next().isVisible()) {
                    lineIterator.remove();
                }
            }
            try {
                // Ascending priority, so lines with a higher priority are rendered later in the
                // frame.
                Collections.sort(this.visibleLine, this.priorityComparator);
            } catch (IllegalArgumentException ignored) {
                // an inconsistent priority order leaves the lines unsorted
            }
            for (NTGeoJsonFigureLineInfo info : this.visibleLine) {
                this.visibleSegment.clear();
                // Every item is asked for its segment in this line; items that return null are
                // skipped.
                Iterator<NTGeoJsonFigureItem> itemIterator = this.itemSegment.iterator();
                while (itemIterator.hasNext()) {
                    SegmentRenderEntry multiSegment = itemIterator.next()
                                                                .getMultiSegment(info);
                    if (multiSegment != null) {
                        this.visibleSegment.add(multiSegment);
                    }
                }
                // No item has a segment for this line any more, so its cache entry is removed and
                // its painters destroyed; a later addItem that uses the line builds new ones.
                if (this.visibleSegment.isEmpty()) {
                    for (INTNvGLStrokePainter painter : this.styleCache.remove(info).stroke) {
                        painter.destroy(gl);
                    }
                } else {
                    LineCacheEntry entry = this.styleCache.get(info);
                    // The line's stroke style tag has changed since its painters were built, so
                    // the old painters are destroyed and new ones are made from the current style
                    // list and tag.
                    if (!entry.styleTag.equals(info.getStrokeStyleTag())) {
                        for (INTNvGLStrokePainter oldPainter : entry.stroke) {
                            oldPainter.destroy(gl);
                        }
                        List<INTNvGLStrokePainter> stroke =
                                StrokeColorUtilsKt.collectStrokeColors(
                                        info.getStrokeStyleList());
                        Object strokeStyleTag = info.getStrokeStyleTag();
                        entry = new LineCacheEntry(0);
                        entry.styleTag = strokeStyleTag;
                        entry.stroke = stroke;
                        this.styleCache.put(info, entry);
                    }
                    List<SegmentRenderEntry> segments = this.visibleSegment;
                    // Every painter paints every segment, so 2 painters and 3 segments give 6
                    // render calls.
                    if (!(
                            entry.stroke == null
                            || entry.stroke.isEmpty()
                            || segments.isEmpty())) {
                        for (INTNvGLStrokePainter painter : entry.stroke) {
                            for (SegmentRenderEntry segment : segments) {
                                // Null painters render nothing for any segment.
                                if (painter == null) {
                                    segment.getClass();
                                } else {
                                    segment.multiSegment.render(gl, projectionCamera, painter);
                                }
                            }
                        }
                        // Only segments that were actually rendered become hit-test candidates.
                        this.visibleSegment2.addAll(this.visibleSegment);
                    }
                }
                this.visibleSegment.clear();
            }
        }
    }

    /**
     * Reacts only to a tap release outside the camera's sky rectangle while the layer is enabled.
     * The release point becomes a map location through clientToWorld, and the result of
     * hitTestLocation decides the return value.
     */
    @Override
    public final synchronized boolean onKeyEvent(TouchEvent touchEvent) {
        PointF position;
        if (!enabled) {
            return false;
        }
        if (touchEvent.action != TouchEvent.Action.TOUCH_UP
            || this.camera.getSkyRect().contains((position = touchEvent.position).x, position.y)) {
            return false;
        }
        if (touchEvent.action == TouchEvent.Action.TOUCH_UP) {
            NTNvCamera touchCamera = this.camera;
            PointF touchPosition = touchEvent.position;
            // The conversion uses the camera copy from the latest onDraw, not the live viewport.
            if (hitTestLocation(touchCamera.clientToWorld(new PointF(touchPosition.x, touchPosition.y)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the item and builds painters for any of its line infos not yet cached; line infos
     * already cached keep their painters, even when other items share them.
     */
    public final synchronized void addItem(NTGeoJsonFigureItem item) {
        this.itemSegment.add(item);
        for (NTGeoJsonFigureLineInfo lineInfo :
                item.getLineInfoList()) {
            if (!this.styleCache.containsKey(lineInfo)) {
                Map cache = this.styleCache;
                List<INTNvGLStrokePainter> stroke =
                        StrokeColorUtilsKt.collectStrokeColors(
                                lineInfo.getStrokeStyleList());
                Object strokeStyleTag = lineInfo.getStrokeStyleTag();
                LineCacheEntry entry = new LineCacheEntry(0);
                entry.styleTag = strokeStyleTag;
                entry.stroke = stroke;
                cache.put(lineInfo, entry);
            }
        }
    }

    /**
     * Builds a square around the location on the ground and tests it against each selectable
     * segment from the last frame. Among the hits, it keeps the one whose hit point lies nearest
     * to the location's own ground point.
     */
    public final boolean hitTestLocation(NTGeoLocation location) {
        PointF hitPoint = new PointF();
        double markerSize = this.markerSizePx;
        NTNvCamera camera = this.camera;
        // metersToDegrees at the camera's zoom level and tile size, multiplied by markerSizePx,
        // gives the side of the square in degrees, applied to both latitude and longitude around
        // the location.
        double mapLocationScale =
                    GeoUtils.metersToDegrees(
                            camera.getTileZoomLevel(),
                            camera.getTileSize(),
                            location)
                        * markerSize;
        double halfSize = mapLocationScale / 2.0d;
        NTGeoLocation southWest =
                new NTGeoLocation(
                        location.getLatitude() - halfSize, location.getLongitude() - halfSize);
        NTGeoLocation northEast =
                new NTGeoLocation(
                        location.getLatitude() + halfSize, location.getLongitude() + halfSize);
        PointF southWestPoint = camera.worldToGround(southWest);
        PointF northEastPoint = camera.worldToGround(northEast);
        // min and max keep the rectangle well formed, whatever order the projected corners come
        // in.
        RectF hitRect =
                new RectF(
                        Math.min(southWestPoint.x, northEastPoint.x),
                        Math.min(southWestPoint.y, northEastPoint.y),
                        Math.max(southWestPoint.x, northEastPoint.x),
                        Math.max(southWestPoint.y, northEastPoint.y));
        // Ground point of the location itself, from its millisecond coordinates; distances to the
        // hits are measured from here.
        PointF touchPoint =
                this.camera.worldToGround(
                        location.getLatitudeMillSec(),
                        location.getLongitudeMillSec());
        PointF nearestPoint = null;
        float nearestDistance = Float.MAX_VALUE;
        LocationSegmentHandle nearestSegment = null;
        for (SegmentRenderEntry segment : this.visibleSegment2) {
            if (segment.selectable) {
                NTNvCamera segmentCamera = this.camera;
                LocationSegmentHandle hitSegment;
                // Holds the entry's lock across the native query and the handle scan.
                synchronized (segment) {
                    // A non-zero handle identifies the location segment the hit rectangle crossed,
                    // and hitPoint receives the ground position that the distance check uses.
                    long hitHandle =
                            segment.multiSegment.intersectsByGround(
                                    segmentCamera,
                                    hitRect,
                                    0.0f,
                                    hitPoint);
                    hitSegment = null;
                    if (hitHandle != 0) {
                        // The native handle is mapped back to the matching handle object; the
                        // first match wins, and no match counts as no hit.
                        Iterator<LocationSegmentHandle> segmentIterator =
                                segment.segments.iterator();
                        while (true) {
                            if (segmentIterator.hasNext()) {
                                LocationSegmentHandle candidate =
                                        segmentIterator.next();
                                if (candidate.matchesNative(hitHandle)) {
                                    hitSegment = candidate;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                if (hitSegment != null) {
                    float dx = touchPoint.x - hitPoint.x;
                    float dy = touchPoint.y - hitPoint.y;
                    // Squared distance is enough for comparing, for example dx 3 and dy 4 give 25;
                    // because the test is strict, a tie keeps the earlier segment.
                    float distance = (dx * dx) + (dy * dy);
                    if (distance < nearestDistance) {
                        // Copied because hitPoint is reused by the next segment's query.
                        nearestPoint = new PointF(hitPoint.x, hitPoint.y);
                        nearestSegment = hitSegment;
                        nearestDistance = distance;
                    }
                }
            }
        }
        if (nearestSegment == null) {
            return false;
        }
        if (nearestPoint != null) {
            this.camera.groundToWorld((int) nearestPoint.x, (int) nearestPoint.y);
            throw null;
        }
        return true;
    }

    /**
     * Drops only the item; its lines' painters are destroyed at the next onDraw that finds no
     * segment for them.
     */
    public final synchronized void removeItem(NTGeoJsonFigureItem item) {
        this.itemSegment.remove(item);
    }

    /**
     * Destroys every cached painter with no graphics context, then the camera; the entries
     * themselves stay in styleCache.
     */
    @Override
    public final void onDestroy() {
        Iterator<LineCacheEntry> entryIterator = this.styleCache.values().iterator();
        while (entryIterator.hasNext()) {
            Iterator<INTNvGLStrokePainter> painterIterator = entryIterator.next().stroke.iterator();
            while (painterIterator.hasNext()) {
                painterIterator.next().destroy(null);
            }
        }
        this.camera.destroy();
    }

    /**
     * Only unloads the painters; they and their entries stay in styleCache.
     */
    @Override
    public final synchronized void onUnload() {
        Iterator<LineCacheEntry> entryIterator = this.styleCache.values().iterator();
        while (entryIterator.hasNext()) {
            Iterator<INTNvGLStrokePainter> painterIterator = entryIterator.next().stroke.iterator();
            while (painterIterator.hasNext()) {
                painterIterator.next().onUnload();
            }
        }
    }
}
