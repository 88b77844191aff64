/*
 * Fills the renderer's snow cover overlay with markers built from cached observation data. init
 * takes the overlay from the renderer. Each camera update checks it: if the overlay is enabled and
 * has no markers, the loader's cache is asked. A hit is turned into depth-bucketed fading markers
 * and installed, and a miss queues a request. refresh and onStop set the markers back to null, so
 * the next camera update rebuilds them. Reads and writes of the markers lock the overlay object.
 */
package com.sysazo.components.map3.render.manager.snowcover;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;

import traffic.overlay.CoverOverlay;
import traffic.overlay.FadeMarkerMap;
import traffic.regulation.SnowCoverDepth;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.LinkedList;
import java.util.List;

public class NTSnowCoverManager extends NTAbstractGLManager {

    private CameraMover.ScrollListener mCallback;
    private final INTSnowCoverLoader mSnowCoverLoader;
    private CoverOverlay mSnowCoverLayer;


    public NTSnowCoverManager(MapManagerContext mapGLContext, INTSnowCoverLoader snowCoverLoader) {
        super(mapGLContext);
        mSnowCoverLoader = snowCoverLoader;
    }

    @Override
    public void init() {
        // init must run before updateCamera, refresh or onStop, because those calls use the
        // overlay without a null check.
        mSnowCoverLayer = ((MapRenderer)this.mMapGLContext.eventHolder).cameraController.renderer.meshClusterLayer;
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback callback) {
        updateSnowCover();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    public synchronized void refresh() {
        clearCache();
    }

    /**
     * Null markers tell updateSnowCover that data is needed, so the next camera update fetches
     * again.
     */
    private void clearCache() {
        synchronized (mSnowCoverLayer) {
            mSnowCoverLayer.markers = null;
            mSnowCoverLayer.notifyListener();
        }
    }

    private void updateSnowCover() {
        // A disabled overlay is neither filled nor requested.
        if (!mSnowCoverLayer.enabled) return;

        boolean visible;
        synchronized (mSnowCoverLayer) {
            visible = mSnowCoverLayer.markers != null;
        }
        // Once markers are set, no fetch happens until clearCache empties them.
        if (visible) return;

        fetchSnowCoverIfNeeded();
    }

    private void fetchSnowCoverIfNeeded() {
        final NTSnowCoverMainRequestParam param = new NTSnowCoverMainRequestParam();
        // A null result means a cache miss. A request is then queued below, and the next camera
        // update tries the cache again.
        final NTSnowCoverMainRequestResult result = mSnowCoverLoader.getMainCacheData(param);
        if (result != null) {
            final NTDatum datum = ((MapRenderer)this.mMapGLContext.eventHolder).mapSettings.datum;
            final NTSnowCoverParseData parseData = result.getMainInfo().getParseData();

            // Every depth gets an empty list first, so the get below always finds a list for any
            // depth.
            final FadeMarkerMap snowCoverMap = new FadeMarkerMap(SnowCoverDepth.class);
            for (SnowCoverDepth depth : SnowCoverDepth.values()) {
                snowCoverMap.put(depth, new LinkedList<>());
            }

            if (parseData.getObservationList() != null) {
                parseData.getObservedTime();
                for (NTSnowCoverParseData.Observation observation : parseData.getObservationList()) {
                    final int centimeters = observation.getCover();
                    SnowCoverDepth depth = SnowCoverDepth.COVER_NONE;
                    // The first depth in declaration order whose threshold is at or below the
                    // reading is taken, so the result depends on that order. For example, with
                    // thresholds declared 100, 50, 0, a reading of 60 picks the 50 entry. If
                    // nothing matches, the depth stays COVER_NONE.
                    for (SnowCoverDepth d : SnowCoverDepth.values()) {
                        if (d.centimeters <= centimeters) {
                            depth = d;
                            break;
                        }
                    }
                    // Observations mapped to COVER_NONE get no marker.
                    if (depth == SnowCoverDepth.COVER_NONE) continue;
                    NTGeoLocation location = observation.getLocation();
                    // Locations are converted when the map uses the Tokyo datum, so the markers
                    // use the same datum as the map.
                    if (datum == NTDatum.TOKYO) {
                        location = NTLocationUtil.changedLocationTokyo(location);
                    }
                    List<FadeMarkerMap.FadingLocation> list = (List) snowCoverMap.get(depth);
                    FadeMarkerMap.FadingLocation fadingLocation = snowCoverMap.new FadingLocation(location);
                    fadingLocation.appearTime = 0L;
                    list.add(fadingLocation);
                }
            }

            // The new map is swapped in under the overlay lock and listeners are notified, then
            // invalidate asks for a redraw.
            synchronized (mSnowCoverLayer) {
                mSnowCoverLayer.markers = snowCoverMap;
                mSnowCoverLayer.notifyListener();
            }
            invalidate();
        } else {
            mSnowCoverLoader.addMainRequestQueue(param);
        }
    }

    public synchronized void setSnowCoverCallback(CameraMover.ScrollListener callback) {
    }
}
