/*
 * Drives the crowd-level grid layer: on each camera update it works out the visible meshes,
 * fetches missing mesh data through the loader and hands the renderer the mesh loader for the
 * chosen hour. Mesh data is kept in one NTNvHeapMeshLoader per hour string, so switching the drawn
 * hour only swaps loaders. A condition object supplies colors, visibility and the request key, and
 * its listener clears caches and re-pushes colors. init must run before camera updates, because it
 * creates the first loader and sets mLayer. Most methods are synchronized on the manager, and
 * renderer calls also lock mLayer.
 */
package com.sysazo.components.map3.render.manager.crowdinfo;

import maptype.CrowdInfoLevel;
import traffic.regulation.MapLayerType;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.crowdinfo.CrowdInfoLayer;

import map.geometry.DatumState;

import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 集約データ管理クラス。
 */
public class NTCrowdInfoManager extends NTAbstractGridManager {

    /**
     * Told the parsed server time whenever a response carries a different time than the last one
     * seen.
     */
    public interface NTCrowdInfoTimeStampListener {
        void onChange(Date timeStamp);
    }

    /**
     * Minimum loader capacity; resizeCache grows loaders to the visible mesh count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Both formatters use this zone, so hour strings and parsed times agree whatever the device
     * zone is.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Hour key (10 digits) used to pick which loader is drawn.
     */
    private final SimpleDateFormat DRAW_TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    /**
     * Minute-precision format (12 digits) used to parse response times for comparison.
     */
    private final SimpleDateFormat COMPARE_TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    /**
     * Loaders keyed by hour string; values from responses and the init hour share this key space.
     */
    private final Map<String, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    private NTCrowdInfoCondition mCondition;

    private CrowdInfoLayer mLayer;

    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    private Date mRequestTimeStamp;

    private String mCurrentCrowdInfoTime;

    private String mDrawCrowdInfoTime;

    private NTCrowdInfoTimeStampListener mCrowdInfoTimeStampListener;

    private INTCrowdInfoLoader mLoader;

    public NTCrowdInfoManager(MapManagerContext managerContext, final INTCrowdInfoLoader loader) {
        super(managerContext, MapLayerType.CROWD_INFO);
        TimeZone timeZone = FORMAT_TIME_ZONE;
        DRAW_TIME_STAMP_FORMATTER.setTimeZone(timeZone);
        COMPARE_TIME_STAMP_FORMATTER.setTimeZone(timeZone);
        mLoader = loader;
        mHeapMeshLoaderMap = new HashMap<>();
        mRequestTimeStamp = null;
        mCurrentCrowdInfoTime = null;
        mDrawCrowdInfoTime = null;
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * Empties every loader but keeps them in the map, so they can be refilled without being
     * created again.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * Returns early when no hour is being drawn; nulling mCurrentCrowdInfoTime makes the next
     * updateCrowdInfo set the loader again.
     */
    private synchronized void clearDrawCache() {
        if (mCurrentCrowdInfoTime == null) {
            return;
        }
        synchronized (mLayer) {
            mLayer.renderer.clearDataCache();
        }
        mCurrentCrowdInfoTime = null;
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * Only the current loader is checked, so a mesh cached for another hour still counts as
     * missing. Data already in the loader's cache is applied here at once; otherwise the request
     * is queued and this method does not wait for it.
     */
    private void fetchCrowdInfoIfNeeded(final List<String> meshNameList) {
        for (String meshName : meshNameList) {
            if (hasCache(meshName)) {
                continue;
            }
            final NTCrowdInfoMainRequestParam crowdInfoRequestParam
                    = new NTCrowdInfoMainRequestParam(meshName,
                    new NTCrowdInfoKey(mCondition.getTimeStamp(), mCondition.getRange()));
            final NTCrowdInfoMainRequestResult crowdInfoResult = mLoader.getMainCacheData(crowdInfoRequestParam);

            if (crowdInfoResult != null) {
                loadSuccessTimeStamp(crowdInfoResult.getMainInfo().getTimeStamp());
                loadSuccessCrowdInfo(crowdInfoResult.getRequestParam().getMeshName(),
                        crowdInfoResult.getMainInfo().getCrowdInfoData());
            } else {
                mLoader.addMainRequestQueue(crowdInfoRequestParam);
            }
        }
    }

    private boolean hasCache(String mesh) {
        return mCurrentHeapMeshLoader.hasCache(mesh);
    }

    /**
     * One response holds data for several hours; each byte array goes into the loader for its hour
     * key.
     */
    private void loadSuccessCrowdInfo(String meshName, Map<String, byte[]> dataMap) {
        for (Map.Entry<String, byte[]> entry : dataMap.entrySet()) {
            String timeStamp = entry.getKey();
            byte[] data = entry.getValue();

            // マップ内にLoaderインスタンスを保持する
            NTNvHeapMeshLoader heapMeshLoader = mHeapMeshLoaderMap.get(timeStamp);
            if (heapMeshLoader == null) {
                // A new loader gets at least the current loader's capacity, so it can hold the
                // whole view; for example, with 25 visible meshes it is created with 25.
                heapMeshLoader = new NTNvHeapMeshLoader(
                        Math.max(DEFAULT_CACHE_CAPACITY, mCurrentHeapMeshLoader.getCapacity()));
                mHeapMeshLoaderMap.put(timeStamp, heapMeshLoader);
            }
            heapMeshLoader.push(meshName, data);
        }
    }

    /**
     * A time that differs from the last request time means the data set has changed: all caches
     * are cleared, a redraw is asked for and the listener is told. A time that cannot be parsed is
     * ignored, and nothing changes.
     */
    private synchronized void loadSuccessTimeStamp(String timeStamp) {
        try {
            final Date date = COMPARE_TIME_STAMP_FORMATTER.parse(timeStamp);
            if (mRequestTimeStamp != null && date.compareTo(mRequestTimeStamp) == 0) {
                // 時刻が一致する場合
            } else {
                mRequestTimeStamp = date;
                clearCache();
                invalidate();
                if (mCrowdInfoTimeStampListener != null) {
                    mCrowdInfoTimeStampListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // 取得時刻パースエラー
        }
    }

    /**
     * Only grows: decided from the current loader's capacity, then every loader is raised. With 30
     * meshes on screen and capacity 25, all loaders jump to 30; scrolling back to 20 leaves them
     * at 30.
     */
    private void resizeCache(final int size) {
        if (mCurrentHeapMeshLoader.getCapacity() < size) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(size);
            }
        }
    }

    /**
     * Hidden layer, no condition or no visible meshes all clear the draw cache, so nothing stale
     * stays on screen.
     */
    private void updateCrowdInfo(final GraphicContext gl, final RenderCallback callback) {
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        // 表示範囲内のメッシュ名を取得
        final String[] meshArray = getDisplayMesh(callback);
        if (meshArray == null || meshArray.length == 0) {
            clearDrawCache();
            return;
        }

        // キャッシュチェック
        final List<String> meshList = Arrays.asList(meshArray);
        resizeCache(meshList.size());

        fetchCrowdInfoIfNeeded(meshList);

        // Compares references: after a switch both fields hold the same string object, so later
        // frames stop here until setDrawCrowdInfoTime or clearDrawCache changes one of them.
        if (mCurrentCrowdInfoTime == mDrawCrowdInfoTime) {
            return;
        }
        // When no data has arrived for the wanted hour, the previous loader stays in use.
        if (mHeapMeshLoaderMap.get(mDrawCrowdInfoTime) == null) {
            return;
        }

        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawCrowdInfoTime);

        synchronized (mLayer) {
            mLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
        mCurrentCrowdInfoTime = mDrawCrowdInfoTime;
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * Maps the renderer's numeric level at the location, at the current zoom scale, to the enum;
     * when no enum value matches it returns LEVEL_NONE.
     */
    public CrowdInfoLevel getCrowdInfoLevel(NTGeoLocation location) {
        int gridCrowdInfoLevel = mLayer.renderer.getGridLevel(location, ((MapRenderer) mMapGLContext.eventHolder).gestureHandler.getScaleLevel(((MapRenderer) mMapGLContext.eventHolder).viewport.getTileZoomLevel()), ((MapRenderer) mMapGLContext.eventHolder).mapSettings.valid);
        for (CrowdInfoLevel level : CrowdInfoLevel.values()) {
            if (level.gridLevel == gridCrowdInfoLevel) {
                return level;
            }
        }
        return CrowdInfoLevel.LEVEL_NONE;
    }

    public String getDrawCrowdInfoTime() {
        return mDrawCrowdInfoTime;
    }

    @Override
    public void init() {
        // Requires the renderer's shape layer to exist; other methods lock this object.
        mLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.shapeLayer;

        Date now = new Date();
        // Starts with the current hour as both the drawn and selected hour, so the first frame
        // skips the switch.
        mCurrentCrowdInfoTime = DRAW_TIME_STAMP_FORMATTER.format(now);
        mDrawCrowdInfoTime = mCurrentCrowdInfoTime;

        // 有効時刻ごとのLoaderを用意し、切り替えるのみにする
        mCurrentHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHeapMeshLoaderMap.put(mDrawCrowdInfoTime, mCurrentHeapMeshLoader);
        synchronized (mLayer) {
            mLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }

        final DatumState datumSettings = ((MapRenderer) mMapGLContext.eventHolder).mapSettings;
        mLayer.renderer.setDatumSettings(datumSettings);
    }

    @Override
    public synchronized void onDestroy() {
        // Clears before destroying so the renderer releases data before the loaders go away; the
        // map is left empty.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping drops data but keeps the loaders for reuse.
        clearCache();
        super.onStop();
    }

    /**
     * Passing the same object again does nothing; otherwise the old condition loses its listener
     * so it no longer drives this manager.
     */
    public synchronized void setCondition(NTCrowdInfoCondition condition) {
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        if (mCondition != null) {
            mCondition.setStatusChangeListener(new NTCrowdInfoCondition.NTOnCrowdInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(final boolean isDataChanged) {
                    // Only timestamp or range changes drop data; colors are re-sent on every
                    // change.
                    if (isDataChanged) {
                        clearCache();
                    }
                    for (Map.Entry<CrowdInfoLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        Integer color = entry.getValue();
                        synchronized (mLayer) {
                            mLayer.renderer.setColor(
                                    entry.getKey().gridLevel,
                                    Color.alpha(color),
                                    Color.red(color),
                                    Color.green(color),
                                    Color.blue(color)
                            );
                        }
                    }
                    invalidate();
                }
            });

            // Pushes the current colors at once instead of waiting for the first status change.
            for (Map.Entry<CrowdInfoLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                synchronized (mLayer) {
                    mLayer.renderer.setColor(
                            entry.getKey().gridLevel,
                            Color.alpha(color),
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)
                    );
                }
            }
        }

        // Resets the last seen time to the condition's own timestamp, or to null when cleared,
        // then drops all caches.
        mRequestTimeStamp = mCondition != null ? mCondition.getTimeStamp() : null;
        clearCache();
        invalidate();
    }

    public void setCrowdInfoTimeStampListener(NTCrowdInfoTimeStampListener listener) {
        mCrowdInfoTimeStampListener = listener;
    }

    /**
     * Reduces the time to its hour; the loader for that hour is used on the next camera update if
     * data for it exists.
     */
    public void setDrawCrowdInfoTime(Date time) {
        clearDrawCache();
        mDrawCrowdInfoTime = DRAW_TIME_STAMP_FORMATTER.format(time);
        invalidate();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gl, final RenderCallback callback) {
        super.updateCamera(gl, callback);
        // Runs after the base camera update, which getDisplayMesh relies on.
        updateCrowdInfo(gl, callback);
    }
}
