/*
 * Shows typhoon overlays on a GL map, using data taken from a loader. On each camera update the
 * manager checks the condition's visibility and zoom range, refills the render layer from the
 * cached item, and either fetches main data or hands data that is already loaded to a single
 * worker thread to build overlays. A request id taken from System.nanoTime ties each fetch and
 * build to one generation. clearCache ends that generation, so a build still in flight is disposed
 * rather than published. Replaced items wait in a list until updateCamera can dispose them with a
 * graphic context, and public entry points lock on the manager as the worker does.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import app.map.core.CameraMover;

import traffic.regulation.TyphoonClass;
import traffic.regulation.ForecastRange;

import app.map.gl.GraphicContext;

import typhoon.TyphoonOverlay;
import typhoon.TyphoonLayer;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.typhoon.tool.NTTyphoonItem;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTyphoonManager extends NTAbstractGLManager {
    /**
     * Sentinel meaning no generation is active; updateTyphoon swaps it for a fresh nanoTime value.
     */
    private static final int NO_REQUEST_ID = -1;

    private final INTTyphoonLoader mTyphoonLoader;

    /**
     * One thread, so at most one build runs at a time; mIsCreateBusy also stops further tasks from
     * being queued.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    /**
     * Id of the current generation, compared against load data and finished builds to reject stale
     * work.
     */
    private long mRequestId;
    /**
     * Item whose overlays are copied into the layer on every frame; null until a build for the
     * current id finishes.
     */
    private NTTyphoonItem mTyphoonCache;
    private TyphoonLayer mTyphoonLayer;
    /**
     * Items dropped by clearCache, kept until updateCamera disposes them with a graphic context or
     * onUnload unloads them.
     */
    private final List<NTTyphoonItem> mRemovedCacheList;

    private NTTyphoonCondition mTyphoonCondition;
    /**
     * Loaded result waiting to be built. While it is non-null, updateTyphoon does not fetch again.
     */
    private NTTyphoonLoadData mCreateData;
    private CameraMover.TouchListener mTyphoonCallback;
    /**
     * Set before a task is submitted and cleared when the task ends, so frames in between do not
     * queue a second build.
     */
    private boolean mIsCreateBusy;

    public NTTyphoonManager(MapManagerContext mapContext, INTTyphoonLoader loader) {
        super(mapContext);
        mTyphoonLoader = loader;
        mRequestId = NO_REQUEST_ID;
        mRemovedCacheList = new ArrayList<NTTyphoonItem>();
    }

    @Override
    public void init() {
        // init must run before updateCamera, since updateTyphoon locks and fills this layer's
        // typhoon list.
        mTyphoonLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.clusterLayer;
    }

    public synchronized void setTyphoonCallback(CameraMover.TouchListener callback) {
    }

    public synchronized void setTyphoonCondition(NTTyphoonCondition condition) {
        if (condition == null) {
            return;
        }
        // Detaches the old condition so its status changes no longer reach this manager.
        if (mTyphoonCondition != null) {
            mTyphoonCondition.setOnTyphoonStatusChangeListener(null);
        }
        mTyphoonCondition = condition;
        // An immediate change drops the cache, which makes the next frame fetch again. Otherwise
        // only a redraw is requested, which applies the new visibility, zoom range and forecast
        // type to the existing cache.
        mTyphoonCondition.setOnTyphoonStatusChangeListener(new NTTyphoonCondition.NTOnTyphoonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isTyphoonImmediate) {
                if (isTyphoonImmediate) {
                    refreshTyphoon();
                } else {
                    invalidate();
                }
            }
        });
        // Overlays built with the previous condition's icons and formats are discarded.
        clearCache();
        invalidate();
    }

    /**
     * The next updateCamera takes a new request id and starts a fresh fetch.
     */
    public synchronized void refreshTyphoon() {
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, RenderCallback callback) {
        // Disposal is deferred to this point because it needs the GL graphicContext, which
        // clearCache does not have.
        for (NTTyphoonItem item : mRemovedCacheList) {
            item.dispose(graphicContext);
        }
        mRemovedCacheList.clear();

        final MapRenderer renderer = (MapRenderer)callback;
        updateTyphoon(renderer.viewport);
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();

        // Items are only unloaded here and stay in the removed list, so a later updateCamera still
        // disposes them.
        if (mTyphoonCache != null) {
            mTyphoonCache.unload();
        }
        for(NTTyphoonItem item : mRemovedCacheList) {
            item.unload();
        }
    }

    @Override
    public synchronized void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // Runs after clearCache, so a task already queued finds mCreateData null and returns
        // early; tryCreateItem refuses new work once the executor is shut down.
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    private synchronized void clearCache() {
        // Resetting the id makes an in-flight build fail its id check and dispose its result
        // instead of publishing it.
        mRequestId = NO_REQUEST_ID;
        mCreateData = null;
        if (mTyphoonCache != null) {
            // Handed over rather than disposed, because no graphic context is available here.
            mRemovedCacheList.add(mTyphoonCache);
        }
        mTyphoonCache = null;
    }

    private void updateTyphoon(NTNvCamera camera) {
        if (mTyphoonCondition == null) {
            return;
        }
        // When hidden or outside the zoom range the layer is emptied, but the cache and request id
        // are kept, so the typhoons reappear without a refetch.
        if (!mTyphoonCondition.isVisible()
                || !mTyphoonCondition.getZoomRange().contains(camera.getTileZoomLevel())) {
            synchronized (mTyphoonLayer.typhoons) {
                mTyphoonLayer.typhoons.clear();
            }
            return;
        }

        // リクエストID生成
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        // 非同期スレッドでInstance生成
        tryCreateItem(mRequestId);

        // レイヤーから台風の表示を一度すべて消す
        synchronized (mTyphoonLayer.typhoons) {
            // The layer is rebuilt from scratch on every frame, so overlays from a replaced cache
            // never linger.
            mTyphoonLayer.typhoons.clear();
        }
        // The cache holds both three- and five-day overlays, and the layer receives the
        // condition's forecast type as its range.
        mTyphoonLayer.range = mTyphoonCondition.getForecastType();

        // 既存キャッシュ設定
        if (mTyphoonCache != null) {
            List<TyphoonOverlay> typhoonList = mTyphoonCache.getTyphoonList();
            if (typhoonList != null) {
                for (TyphoonOverlay typhoon : typhoonList) {
                    if (typhoon == null) {
                        continue;
                    }
                    synchronized (mTyphoonLayer.typhoons) {
                        mTyphoonLayer.typhoons.add(typhoon);
                    }
                }
            }
        }

        // ローカル・リモートの取得
        if (mTyphoonCache == null && mCreateData == null) {
            fetchTyphoonIfNeeded(mRequestId);
        }
    }

    /**
     * Rejects entries that lack a name, an id, current data, or a center with at least two values,
     * since every overlay built later reads these.
     */
    private boolean isValidTyphoonData(NTTyphoonData typhoonData) {
        if (typhoonData == null) {
            return false;
        }
        if (typhoonData.getTyphoonName() == null || typhoonData.getCurrentData() == null) {
            return false;
        }
        if (typhoonData.getTyphoonName().getId() == null) {
            return false;
        }
        if (typhoonData.getCurrentData().getCenterCoordinate() == null
                || typhoonData.getCurrentData().getCenterCoordinate().size() < 2) {
            return false;
        }
        return true;
    }

    private void tryCreateItem(final long requestId) {
        // Skips when a build is running, when nothing is loaded, or after onDestroy.
        if (mIsCreateBusy || mCreateData == null || mCreateExecutor.isShutdown()) {
            return;
        }
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createTyphoonItem(requestId);
                // Cleared after the build. invalidate asks for a frame that will copy the new
                // cache into the layer.
                mIsCreateBusy = false;
                invalidate();
            }
        });
    }

    private void createTyphoonItem(long requestId) {
        final NTTyphoonLoadData loadData;
        // Reads the shared field under the manager lock. The heavy overlay building below runs
        // without it.
        synchronized (this) {
            loadData = mCreateData;
            if (loadData == null) {
                return;
            }
        }

        // Load data from an earlier generation is dropped so that a fetch for the current id can
        // follow.
        if (requestId != loadData.getRequestId()) {
            mCreateData = null;
            return;
        }

        List<NTTyphoonData> typhoonDataList = loadData.getResult().getMainInfo().getTyphoonList();
        final Map<TyphoonClass, Integer> iconMap = mTyphoonCondition.getIconMap();

        final NTDatum ntDatum = ((MapRenderer)mMapGLContext.eventHolder).mapSettings.datum;

        // Keyed by typhoon id in insertion order. A duplicate id keeps the later overlay in the
        // earlier position.
        final Map<String, TyphoonOverlay> threeDaysTyphoonOverlays = new LinkedHashMap<String, TyphoonOverlay>();
        final Map<String, TyphoonOverlay> fiveDaysTyphoonOverlays = new LinkedHashMap<String, TyphoonOverlay>();

        for (NTTyphoonData typhoonData : typhoonDataList) {
            if (!isValidTyphoonData(typhoonData)) {
                continue;
            }

            // 3日台風
            TyphoonOverlay.TyphoonParams threeDaysBuilder = new TyphoonOverlay.TyphoonParams();
            threeDaysBuilder.context = mMapGLContext;
            threeDaysBuilder.datum = ntDatum;
            threeDaysBuilder.center = typhoonData.getCurrentData().getCenterCoordinate();
            threeDaysBuilder.labelText = typhoonData.getTyphoonName().getId();
            threeDaysBuilder.range = ForecastRange.THREE_DAYS;

            final TyphoonClass typhoonClass;
            // Class ids 1 and 3 both map to tropical depression, and any id not listed maps to
            // NONE.
            switch (typhoonData.getCurrentData().getTyphoonClassId()) {
                case 0:
                    typhoonClass = TyphoonClass.TYPHOON;
                    break;
                case 1:
                case 3:
                    typhoonClass = TyphoonClass.TROPICAL_DEPRESSION;
                    break;
                case 2:
                    typhoonClass = TyphoonClass.HURRICANE;
                    break;
                case 4:
                    typhoonClass = TyphoonClass.EXTRA_TROPICAL_CYCLONE;
                    break;
                default:
                    typhoonClass = TyphoonClass.NONE;
                    break;
            }

            threeDaysBuilder.labelNumber = typhoonData.getTyphoonName().getNumbering();
            threeDaysBuilder.type = typhoonClass;
            // The value is unboxed, so the icon map needs an entry for every class reached, NONE
            // included, or this throws NullPointerException.
            threeDaysBuilder.iconResId = iconMap.get(typhoonClass).intValue();
            threeDaysBuilder.labelFormat = mTyphoonCondition.getNumberFormat();
            threeDaysBuilder.sweptPaths = typhoonData.getSweptPath();
            threeDaysBuilder.stormArea = typhoonData.getCurrentData().getStormCircleCoordinate();
            threeDaysBuilder.stormRadius = typhoonData.getCurrentData().getStormCircleRadius();
            threeDaysBuilder.galeArea = typhoonData.getCurrentData().getGaleCircleCoordinate();
            threeDaysBuilder.galeRadius = typhoonData.getCurrentData().getGaleCircleRadius();
            threeDaysBuilder.forecasts = typhoonData.getForecastList();
            threeDaysBuilder.dateFormat = mTyphoonCondition.getDateFormat();
            TyphoonOverlay threeDaysOverlay = new TyphoonOverlay(threeDaysBuilder);
            threeDaysTyphoonOverlays.put(typhoonData.getTyphoonName().getId(), threeDaysOverlay);

            // 5日台風
            TyphoonOverlay.TyphoonParams fiveDaysBuilder = new TyphoonOverlay.TyphoonParams();
            fiveDaysBuilder.context = mMapGLContext;
            fiveDaysBuilder.datum = ntDatum;
            fiveDaysBuilder.center = typhoonData.getCurrentData().getCenterCoordinate();
            fiveDaysBuilder.labelText = typhoonData.getTyphoonName().getId();
            fiveDaysBuilder.range = ForecastRange.FIVE_DAYS;
            fiveDaysBuilder.labelNumber = typhoonData.getTyphoonName().getNumbering();
            fiveDaysBuilder.type = typhoonClass;
            fiveDaysBuilder.iconResId = iconMap.get(typhoonClass).intValue();
            fiveDaysBuilder.labelFormat = mTyphoonCondition.getNumberFormat();
            fiveDaysBuilder.sweptPaths = typhoonData.getSweptPath();
            fiveDaysBuilder.stormArea = typhoonData.getCurrentData().getStormCircleCoordinate();
            fiveDaysBuilder.stormRadius = typhoonData.getCurrentData().getStormCircleRadius();
            fiveDaysBuilder.galeArea = typhoonData.getCurrentData().getGaleCircleCoordinate();
            fiveDaysBuilder.galeRadius = typhoonData.getCurrentData().getGaleCircleRadius();
            // The five-day overlay uses the three-day forecasts extended with the later five-day
            // points.
            fiveDaysBuilder.forecasts =
                    createFiveDaysForecastList(typhoonData.getFiveDaysForecastList(), typhoonData.getForecastList());
            fiveDaysBuilder.dateFormat = mTyphoonCondition.getDateFormat();
            TyphoonOverlay fiveDaysOverlay = new TyphoonOverlay(fiveDaysBuilder);
            fiveDaysTyphoonOverlays.put(typhoonData.getTyphoonName().getId(), fiveDaysOverlay);
        }

        // In the item, all three-day overlays come first, followed by all five-day overlays, each
        // group in input order.
        NTTyphoonItem mCreateCache = new NTTyphoonItem();
        for (TyphoonOverlay typhoon : threeDaysTyphoonOverlays.values()) {
            mCreateCache.addTyphoon(typhoon);
        }
        for (TyphoonOverlay typhoon : fiveDaysTyphoonOverlays.values()) {
            mCreateCache.addTyphoon(typhoon);
        }

        synchronized (this) {
            // Publishes only if the generation is unchanged. Otherwise the result is disposed with
            // a null context.
            if (mRequestId == requestId) {
                mTyphoonCache = mCreateCache;
            } else {
                mCreateCache.dispose(null);
            }
            // Cleared in both branches. After a stale build this lets the next frame fetch for the
            // current id.
            mCreateData = null;
        }
    }

    /**
     * Merges the two forecast lists: the three-day list first, then only the five-day entries
     * dated strictly after its last entry. For example, three-day days 1–3 and five-day days 1–5
     * give days 1–5. A null or empty list yields the other list unchanged, both null yield an
     * empty list, and a null last date yields an empty list.
     */
    private List<NTTyphoonForecastData> createFiveDaysForecastList(List<NTTyphoonForecastData> fiveDaysForecastList, List<NTTyphoonForecastData> forecastList) {
        if (fiveDaysForecastList == null && forecastList == null) {
            return new ArrayList<NTTyphoonForecastData>();
        }
        if (fiveDaysForecastList == null || fiveDaysForecastList.isEmpty()) {
            return forecastList;
        }
        if (forecastList == null || forecastList.isEmpty()) {
            return fiveDaysForecastList;
        }

        // Copied so the three-day list passed in is left unchanged for the three-day overlay.
        List<NTTyphoonForecastData> tempForecastList = new ArrayList<NTTyphoonForecastData>(forecastList);

        Date fiveStartDate = tempForecastList.get(tempForecastList.size() - 1).getDate();
        if (fiveStartDate == null) {
            return new ArrayList<NTTyphoonForecastData>();
        }

        for (NTTyphoonForecastData threeForecastData : fiveDaysForecastList) {
            // Five-day entries without a date are skipped.
            if (threeForecastData.getDate() != null && threeForecastData.getDate().after(fiveStartDate)) {
                tempForecastList.add(threeForecastData);
            }
        }
        return tempForecastList;
    }

    private void fetchTyphoonIfNeeded(long requestId) {
        // A new request param with its default settings is used both for the cache lookup and for
        // the queued request.
        NTTyphoonMainRequestParam request = new NTTyphoonMainRequestParam();
        NTTyphoonMainRequestResult result = mTyphoonLoader.getMainCacheData(request);
        if (result != null) {
            mCreateData = new NTTyphoonLoadData(requestId, result);
        } else {
            mTyphoonLoader.addMainRequestQueue(request);
        }
    }

    /**
     * Returns bounding rects of the cached overlays whose range matches, keyed by typhoon name;
     * the map is empty when nothing is cached.
     */
    public synchronized Map<String, NTGeoRect> getBoundingRectMap(ForecastRange forecastRange) {
        final Map<String, NTGeoRect> boundingRectMap = new HashMap<String, NTGeoRect>();
        if (mTyphoonCache == null) {
            return boundingRectMap;
        }
        final List<TyphoonOverlay> typhoonList = mTyphoonCache.getTyphoonList();
        for (TyphoonOverlay typhoon : typhoonList) {
            if (typhoon.forecastRange == forecastRange) {
                boundingRectMap.put(typhoon.typhoonName, typhoon.typhoonRenderer.getBoundingRect());
            }
        }
        return boundingRectMap;
    }
}
