/*
 * Draws weather forecast markers on the map. Each frame it sorts them by ascending observation
 * rank, with ties going to markers shown in the last frame. It then places each marker that is in
 * view and within its zoom range unless its box overlaps one already placed. The placed markers
 * replace the visible set at the end of the draw, and the next sort reads that set. Boxes are
 * smaller in wind direction mode, and drawing is synchronized on the layer.
 */
package app.weather;

import traffic.regulation.WeatherInfoMode;

import app.map.GLCameraWrapper;

import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.marker.TextureSprite;

import app.map.layer.BaseTouchHandler;

import app.map.cache.RectIndex;

import app.map.touch.TouchEvent;

import geometry.Vector2;

import map.geometry.FloatRange2;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class WeatherForecastLayer extends BaseTouchHandler {
    /**
     * Reused on each draw: copied from the viewport and enlarged by 20% so markers just outside
     * the screen still count as in view.
     */
    public final NTNvCamera camera;
    /**
     * Cleared at each draw, so overlap is tested only among markers of the same frame.
     */
    public final RectIndex collisionIndex;
    /**
     * Selects the box size; WIND_DIRECTION uses smaller boxes than the other modes.
     */
    public WeatherInfoMode displayMode;
    public final List<WeatherForecastMarker> markers;
    public final Comparator priorityComparator = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            WeatherForecastMarker weatherForecastMarker = (WeatherForecastMarker) obj;
            WeatherForecastMarker weatherForecastMarker2 = (WeatherForecastMarker) obj2;
            WeatherForecastLayer weatherForecastLayer = WeatherForecastLayer.this;
            // Orders by ascending rank; when ranks are equal, a marker in the visible set goes
            // before one that is not, and the ordering stays consistent when the arguments are
            // swapped.
            return (!weatherForecastLayer.visibleMarkers.contains(weatherForecastMarker) || weatherForecastLayer.visibleMarkers.contains(weatherForecastMarker2)) ? (weatherForecastLayer.visibleMarkers.contains(weatherForecastMarker) || !weatherForecastLayer.visibleMarkers.contains(weatherForecastMarker2)) ? weatherForecastMarker.getObservationRank() < weatherForecastMarker2.getObservationRank() ? -1 : weatherForecastMarker.getObservationRank() <= weatherForecastMarker2.getObservationRank() ? 0 : 1 : weatherForecastMarker.getObservationRank() < weatherForecastMarker2.getObservationRank() ? -1 : 1 : weatherForecastMarker.getObservationRank() <= weatherForecastMarker2.getObservationRank() ? -1 : 1;
        }
    };
    /**
     * Markers placed in the last draw, used to break rank ties in the next sort.
     */
    public final Set<WeatherForecastMarker> visibleMarkers;

    public WeatherForecastLayer(RenderCallback renderCallback) {
        super(renderCallback);
        this.collisionIndex = new RectIndex(50);
        setEnabled(true);
        // Both collections are wrapped so that each single call locks the collection.
        this.markers = Collections.synchronizedList(new LinkedList());
        this.visibleMarkers = Collections.synchronizedSet(new LinkedHashSet());
        this.camera = new NTNvCamera();
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        List<WeatherForecastMarker> list = this.markers;
        // An empty list returns before the visible set is touched, so the set from the last draw
        // stays.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.collisionIndex.clear();
        GLCameraWrapper gLCameraWrapper = ((MapRenderer) renderCallback).viewport;
        float tileZoomLevel = gLCameraWrapper.getTileZoomLevel();
        float clientWidth = gLCameraWrapper.getClientWidth();
        float clientHeight = gLCameraWrapper.getClientHeight();
        this.camera.set(gLCameraWrapper);
        // A client width of 1000 becomes 1200 for the in-view test, which adds a 10% margin on
        // each side.
        this.camera.setClientSize(clientWidth * 1.2f, clientHeight * 1.2f);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        // Sorted in place before placement, so markers with lower ranks claim space first.
        Collections.sort(this.markers, this.priorityComparator);
        Vector2 vector2 = new Vector2();
        for (WeatherForecastMarker weatherForecastMarker : this.markers) {
            FloatRange2 floatRange2;
            // Placed only if the location is in the enlarged view and, when the marker has a zoom
            // range, the tile zoom level falls inside that range.
            if (this.camera.isLocationInView(weatherForecastMarker.forecastData.getLocation()) && ((floatRange2 = weatherForecastMarker.zoomRange) == null || floatRange2.contains(tileZoomLevel))) {
                gLCameraWrapper.worldToClient(weatherForecastMarker.forecastData.getLocation(), vector2);
                // Every marker in this frame receives the same vector; each placed marker is drawn
                // right away, before the next projection overwrites it.
                weatherForecastMarker.screenPoint = vector2;
                TextureSprite textureSprite = weatherForecastMarker.icon;
                // A marker without an icon has zero size, so its box is a single point.
                float f = textureSprite != null ? textureSprite.imageWidth : 0.0f;
                TextureSprite textureSprite2 = weatherForecastMarker.icon;
                float f2 = textureSprite2 != null ? textureSprite2.imageHeight : 0.0f;
                // Markers overlapping one already placed in this frame are skipped.
                if (this.displayMode != WeatherInfoMode.WIND_DIRECTION) {
                    RectIndex rectIndex = this.collisionIndex;
                    float f3 = vector2.x;
                    // Half extents are 0.8 of the icon size; a 20 by 10 icon at (100, 50) gives a
                    // box from 84,42 to 116,58.
                    float f4 = f * 8.0f;
                    float f6 = f4 / 10.0f;
                    float f7 = vector2.y;
                    float f8 = (f2 * 8.0f) / 10.0f;
                    if (!rectIndex.tryAddRect(f3 - f6, f7 - f8, f3 + f6, f7 + f8)) {
                        continue;
                    }
                    // Recorded as placed before drawing, even though draw returns without drawing
                    // when the icon or location is missing.
                    linkedHashSet.add(weatherForecastMarker);
                    weatherForecastMarker.draw(graphicContext, gLCameraWrapper);
                } else {
                    RectIndex rectIndex2 = this.collisionIndex;
                    float f9 = vector2.x;
                    // Half extents are 0.35 of the icon size; the same 20 by 10 icon gives a box
                    // from 93,46.5 to 107,53.5.
                    float f10 = f * 3.5f;
                    float f12 = f10 / 10.0f;
                    float f13 = vector2.y;
                    float f14 = (f2 * 3.5f) / 10.0f;
                    if (!rectIndex2.tryAddRect(f9 - f12, f13 - f14, f9 + f12, f13 + f14)) {
                        continue;
                    }
                    linkedHashSet.add(weatherForecastMarker);
                    weatherForecastMarker.draw(graphicContext, gLCameraWrapper);
                }
            }
        }
        // Replaced only after the loop, so the sort in this draw used the previous frame's set
        // throughout.
        this.visibleMarkers.clear();
        this.visibleMarkers.addAll(linkedHashSet);
    }

    /** The visible markers are worked out again on the next draw, which this requests. */
    public final void refreshVisibleMarkers() {
        notifyListener();
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final void onDestroy() {
        // Releases the reused camera when the layer is destroyed.
        NTNvCamera nTNvCamera = this.camera;
        if (nTNvCamera != null) {
            nTNvCamera.destroy();
        }
    }

    @Override
    public final void onUnload() {
    }
}
