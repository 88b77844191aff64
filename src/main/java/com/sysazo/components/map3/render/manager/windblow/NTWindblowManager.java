/*
 * Shows wind data on the map by keeping one mesh-data loader per WindblowTime and binding the
 * loader for the chosen time to the grid and arrow renderers of mWindblowLayer. On each
 * updateCamera call, updateWindblow checks the condition and the camera, collects the visible mesh
 * names and grows the loaders to fit them. It then takes each uncached mesh's data from the
 * loader's cache, or queues a request for it, and rebinds renderers when the drawn time or enabled
 * state changed. mCurrentWindblowTime is shared state: setting it to null forces the next update
 * to rebind. init must run before updates, because it sets mWindblowLayer and
 * mCurrentHeapMeshLoader.
 */
package com.sysazo.components.map3.render.manager.windblow;

import maptype.RouteSearchDaoImpl;
import traffic.regulation.ItemBinding;
import maptype.WindblowTime;
import traffic.regulation.MapLayerType;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import maplayer.WindblowLayer;

import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTWindblowManager extends NTAbstractGridManager {

    /**
     * データ
     * 速度(SPEED) または 風向(DIRECTION)
     */
    public static enum NTWindblowDataType {
        SPEED, DIRECTION
    }

    /**
     * 変換時刻が変化した時に呼び出されるリスナ
     */
    public static interface NTWindblowConvertTimeListener {
        void onChange(Date date);
    }

    /**
     * Camera mesh scales below this value count as out of range, and the layer's drawn data is
     * cleared.
     */
    private static final float VALID_MIN_SCALE = -1f;
    /**
     * Starting capacity of each per-time loader; resizeCache raises it to the visible mesh count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Parses convert-time strings as ten digits of year, month, day and hour; the constructor sets
     * the Asia/Tokyo zone on it.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    private NTWindblowCondition mCondition;

    private WindblowLayer mWindblowLayer;

    private INTWindblowLoader mWindblowLoader;

    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    /**
     * Holds one loader for each WindblowTime value, created in the constructor;
     * loadSuccessWindblow pushes each time's bytes into the matching loader.
     */
    private final Map<WindblowTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /**
     * Time whose loader is bound to the renderers; null means nothing valid is bound, so
     * updateHeapMeshLoader must rebind.
     */
    private WindblowTime mCurrentWindblowTime;
    private WindblowTime mDrawWindblowTime;

    /**
     * Enabled states seen on the previous update, used to detect when grid or arrows turn on and
     * need a loader bound.
     */
    private boolean mIsCurrentGridEnabled;
    private boolean mIsCurrentArrowEnabled;

    private Date mConvertDate;
    private NTWindblowConvertTimeListener mWindblowConvertTimeListener;

    public NTWindblowManager(MapManagerContext mapGLContext, INTWindblowLoader loader) {
        super(mapGLContext, MapLayerType.WINDBLOW);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mWindblowLoader = loader;

        mHeapMeshLoaderMap = new EnumMap<>(WindblowTime.class);
        for (WindblowTime time : WindblowTime.values()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        mConvertDate = null;
        mCurrentWindblowTime = null;
        mDrawWindblowTime = WindblowTime.CURRENT_TIME;

        mIsCurrentGridEnabled = true;
        mIsCurrentArrowEnabled = true;
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * Empties every per-time loader and then the bound one; mCurrentHeapMeshLoader is set in init,
     * so this needs init to have run.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * Runs only while a time is bound; clearing both renderers and nulling the time makes the next
     * updateHeapMeshLoader bind the loader again.
     */
    private synchronized void clearDrawCache() {
        if (mCurrentWindblowTime != null) {
            synchronized (mWindblowLayer) {
                synchronized (mWindblowLayer) {
                    mWindblowLayer.gridRenderer.clearDataCache();
                }
                synchronized (mWindblowLayer) {
                    mWindblowLayer.arrowRenderer.clearDataCache();
                }
            }

            //再描画させるためにnullにする
            mCurrentWindblowTime = null;
        }
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * For each visible mesh the bound loader lacks, uses a cached result if one exists, otherwise
     * queues a request on the loader; queued meshes are retried on later updates.
     */
    private void fetchWindblowIfNeeded(List<String> meshNameList) {
        for (String meshName : meshNameList) {
            if (hasCache(meshName)) {
                continue;
            }
            NTWindblowMainRequestParam mainRequestParam = new NTWindblowMainRequestParam(meshName, new NTWindblowKey());
            NTWindblowMainRequestResult result;
            if ((result = getWindblowMainRequestResult(mainRequestParam)) != null) {
                // The convert time is handled first because a changed time calls setConvertDate,
                // which clears all loaders; pushing the data afterwards keeps it from being wiped.
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                loadSuccessWindblow(result.getRequestParam().getMeshName(), result.getMainInfo().getWindblowData());
            } else {
                mWindblowLoader.addMainRequestQueue(mainRequestParam);
            }
        }
    }

    /**
     * Returns the exact cached result if present. Otherwise, once a convert date is known, it
     * looks up the mesh again with a new default key and accepts that result only if its convert
     * time parses to the same Date. A parse failure or mismatch gives null, so the caller queues a
     * request.
     */
    private NTWindblowMainRequestResult getWindblowMainRequestResult(NTWindblowMainRequestParam param) {

        NTWindblowMainRequestResult result = mWindblowLoader.getMainCacheData(param);
        if (result != null) {
            return result;
        }

        if (mConvertDate != null) {
            NTWindblowMainRequestParam defaultTimeParam = new NTWindblowMainRequestParam(param.getMeshName(),
                    new NTWindblowKey());

            NTWindblowMainRequestResult currentTimeResult = mWindblowLoader.getMainCacheData(defaultTimeParam);
            if (currentTimeResult != null) {
                try {
                    Date convertTimeDate = CONVERT_TIME_DATE_FORMATTER.parse(currentTimeResult.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(convertTimeDate)) {
                        return currentTimeResult;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private boolean hasCache(String meshName) {
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    /**
     * A parse failure is ignored and leaves the current date as it is. On a new or first value it
     * clears the caches and redraws through setConvertDate, then notifies the listener.
     */
    private synchronized void loadSuccessConvertTime(String convertTimeStr) {
        try {
            Date convertTimeDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTimeStr);

            if (mConvertDate == null || convertTimeDate.compareTo(mConvertDate) != 0) {
                setConvertDate(convertTimeDate);
                if (mWindblowConvertTimeListener != null) {
                    mWindblowConvertTimeListener.onChange(convertTimeDate);
                }
            }
        } catch (ParseException e) {
        }
    }

    private void loadSuccessWindblow(String meshName, Map<WindblowTime, byte[]> mainData) {
        for (Map.Entry<WindblowTime, byte[]> entry : mainData.entrySet()) {
            WindblowTime time = entry.getKey();
            byte[] data = entry.getValue();
            mHeapMeshLoaderMap.get(time).push(meshName, data);
        }
    }

    /**
     * Checks only the bound loader's capacity, then raises every loader; capacity never shrinks.
     * For example, with capacity 1 and 9 visible meshes, each loader is raised with
     * jumpUpCapacity(9).
     */
    private void resizeCache(int size) {
        if (mCurrentHeapMeshLoader.getCapacity() < size) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(size);
            }
        }
    }

    private void updateHeapMeshLoader() {
        // A time change, or a null time after clearDrawCache, rebinds only the renderers enabled
        // now; the checks below bind a renderer that becomes enabled later.
        if (mCurrentWindblowTime != mDrawWindblowTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            if (mCondition.isGridEnabled()) {
                synchronized (mWindblowLayer) {
                    mWindblowLayer.gridRenderer.setMeshLoader(mCurrentHeapMeshLoader);
                }
            }
            if (mCondition.isArrowEnabled()) {
                synchronized (mWindblowLayer) {
                    mWindblowLayer.arrowRenderer.setMeshLoader(mCurrentHeapMeshLoader);
                }
            }

            mCurrentWindblowTime = mDrawWindblowTime;
        }

        //グリッドが表示状態になったときにセットしていない場合、セットする
        if (mIsCurrentGridEnabled == false && mCondition.isGridEnabled()) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            synchronized (mWindblowLayer) {
                mWindblowLayer.gridRenderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
        }
        //グリッドの表示状態を更新する
        mIsCurrentGridEnabled = mCondition.isGridEnabled();

        //矢印が表示状態になったときにセットしていない場合、セットする
        if (mIsCurrentArrowEnabled == false && mCondition.isArrowEnabled()) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            synchronized (mWindblowLayer) {
                mWindblowLayer.arrowRenderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
        }
        //矢印の表示状態を更新する
        mIsCurrentArrowEnabled = mCondition.isArrowEnabled();
    }

    /**
     * Runs once per camera update. It exits early, clearing the drawn data, when there is no
     * condition, the layer is hidden, the scale or zoom is out of range, both parts are off, or no
     * mesh is visible. Otherwise it sizes the caches, fetches data and then binds loaders, in that
     * order.
     */
    private void updateWindblow(GraphicContext graphics, RenderCallback callback) {
        NTNvCamera camera = ((MapRenderer) callback).viewport;
        final float zoom = camera.getTileZoomLevel();
        /* 条件が無い、非表示、または描画対象外のスケール・ズームの場合 */
        if (mCondition == null || mCondition.isVisible() == false
                || camera.getMeshScale() < VALID_MIN_SCALE || !mCondition.isValidZoom(zoom)) {
            clearDrawCache();
            return;
        }

        /* 風と風向の両方を表示しない場合 */
        if (!mCondition.isGridEnabled() && !mCondition.isArrowEnabled()) {
            clearDrawCache();
            return;
        }

        /* 風と風向いずれかしか表示しない場合 */
        if (!mCondition.isGridEnabled()) {
            /* 風向データのみ読み込む */
            synchronized (mWindblowLayer) {
                mWindblowLayer.gridRenderer.clearDataCache();
            }
        }
        if (!mCondition.isArrowEnabled()) {
            /* 風要素データのみ読み込む */
            synchronized (mWindblowLayer) {
                mWindblowLayer.arrowRenderer.clearDataCache();
            }
        }

        String[] displayMesh = getDisplayMesh(callback);
        if (displayMesh == null || displayMesh.length == 0) {
            clearDrawCache();
            return;
        }

        List<String> displayMeshList = Arrays.asList(displayMesh);

        resizeCache(displayMeshList.size());

        fetchWindblowIfNeeded(displayMeshList);

        updateHeapMeshLoader();
    }

    /**
     * Detaches the listener from the old condition and clears the caches; the next update then
     * clears the drawn data because the condition is null.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 描画する風の時刻を取得する
     *
     * @return 描画する風の時刻
     */
    public WindblowTime getDrawWindblowTime() {
        return mDrawWindblowTime;
    }

    /**
     * 風向を取得する
     *
     * @param geoLocation 座標
     * @return 風向
     */
    public RouteSearchDaoImpl getWindDirection(NTGeoLocation geoLocation) {
        // Asks the arrow renderer for a direction number at the point for the current mesh scale
        // and returns the RouteSearchDaoImpl value with that directionNumber, or UNKNOWN if none
        // matches.
        int scale = ((MapRenderer) mMapGLContext.eventHolder).viewport.getMeshScale();
        boolean is3D = ((MapRenderer) mMapGLContext.eventHolder).mapSettings.valid;
        int gridDirectionNumber = mWindblowLayer.arrowRenderer.getGridDirectionNumber(geoLocation, scale, false);

        for (RouteSearchDaoImpl value : RouteSearchDaoImpl.values()) {
            if (value.directionNumber == gridDirectionNumber) {
                return value;
            }
        }
        return RouteSearchDaoImpl.UNKNOWN;
    }

    /**
     * 風速階級を取得する
     *
     * @param geoLocation 座標
     * @return 風速階級
     */
    public ItemBinding getWindSpeedLevel(NTGeoLocation geoLocation) {
        int scale = ((MapRenderer) mMapGLContext.eventHolder).viewport.getMeshScale();
        boolean is3D = ((MapRenderer) mMapGLContext.eventHolder).mapSettings.valid;
        // The type is fixed to SPEED, so the lookup always goes to the grid renderer's speed
        // level, which is matched against ItemBinding.level; UNKNOWN is returned when no value
        // matches.
        NTWindblowDataType type = NTWindblowDataType.SPEED;
        int windSpeedLevelNumber = type == NTWindblowDataType.DIRECTION
                ? mWindblowLayer.arrowRenderer.getGridDirectionNumber(geoLocation, scale, false)
                : mWindblowLayer.gridRenderer.getGridSpeedLevel(geoLocation, scale, false);

        for (ItemBinding value : ItemBinding.values()) {
            if (value.level == windSpeedLevelNumber) {
                return value;
            }
        }
        return ItemBinding.UNKNOWN;
    }

    @Override
    public void init() {
        // Binds the CURRENT_TIME loader to both renderers, marking it as current so the first
        // update does not rebind it.
        mWindblowLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.rainLayer;
        mCurrentWindblowTime = WindblowTime.CURRENT_TIME;
        mDrawWindblowTime = WindblowTime.CURRENT_TIME;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentWindblowTime);
        synchronized (mWindblowLayer) {
            mWindblowLayer.gridRenderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
        synchronized (mWindblowLayer) {
            mWindblowLayer.arrowRenderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed and the map is emptied; after this
        // the map holds no loaders.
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
        clearCache();
        super.onStop();
    }

    public synchronized void setCondition(NTWindblowCondition condition) {
        // Setting the same instance again does nothing. Otherwise the old condition's listener is
        // removed so it no longer triggers clears or redraws here.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;

        if (condition != null) {
            condition.setStatusChangeListener(new NTWindblowCondition.NTOnWindblowStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean changeGrid) {
                    if (changeGrid) {
                        clearCache();
                    }
                    doDecoChange(condition);
                    invalidate();
                }
            });

            doDecoChange(condition);
        }

        clearCache();
        invalidate();
    }

    /**
     * A new date makes all loaded data and the drawn state invalid, so both are cleared and a
     * redraw is requested.
     */
    public void setConvertDate(Date date) {
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    public void setDrawWindblowTime(WindblowTime time) {
        // Clearing first sets mCurrentWindblowTime to null, so the next update binds the loader
        // for the new time.
        clearDrawCache();
        mDrawWindblowTime = time;
        invalidate();
    }

    public void setWindblowConvertTimeListener(NTWindblowConvertTimeListener listener) {
        mWindblowConvertTimeListener = listener;
    }

    /**
     * マップ描画の状態を更新して描画を反映させる
     *
     * @param graphics graphicsコンテキスト
     * @param callback エンジンからのコールバック
     */
    @Override
    public synchronized void updateCamera(GraphicContext graphics, RenderCallback callback) {
        super.updateCamera(graphics, callback);
        updateWindblow(graphics, callback);
    }

    private void doDecoChange(NTWindblowCondition condition) {
        // Each color is split into alpha, red, green and blue and set on the grid renderer under
        // the entry's ItemBinding.level.
        for (Map.Entry<ItemBinding, Integer> colorEntry : condition.getColorMap().entrySet()) {
            int color = colorEntry.getValue().intValue();

            synchronized (mWindblowLayer) {
                mWindblowLayer.gridRenderer.setColor(colorEntry.getKey().level, Color.alpha(color), Color.red(color),
                        Color.green(color), Color.blue(color));
            }
        }

        // -100: 既定の矢印画像を使う, -1: 矢印を描画しない
        int defaultArrowImage = mCondition.getDefaultArrowImage();
        // Entries marked -100 use this default image. When the default is itself -100 or -1, it
        // becomes null and those entries get no image.
        Integer allArrowImage = defaultArrowImage;
        if (defaultArrowImage == -100 || defaultArrowImage == -1) {
            allArrowImage = null;
        }

        for (Map.Entry<ItemBinding, Integer> arrowImageEntry : condition.getArrowImageMap()
                .entrySet()) {
            Integer arrowImage = arrowImageEntry.getValue();
            if (arrowImage.intValue() == -100) {
                mWindblowLayer.setArrowImage(arrowImageEntry.getKey(), allArrowImage);
            } else if (arrowImage.intValue() == -1) {
                mWindblowLayer.setArrowImage(arrowImageEntry.getKey(), null);
            } else {
                mWindblowLayer.setArrowImage(arrowImageEntry.getKey(), arrowImage);
            }
        }

        // Arrow draw size and cull strength are taken from the condition each time decoration is
        // reapplied.
        float textureDrawWidth = condition.getArrowWidth();
        float textureDrawHeight = condition.getArrowHeight();
        mWindblowLayer.arrowRenderer.setTextureDrawSize(textureDrawWidth, textureDrawHeight);

        float textureCullStrength = condition.getArrowCullStrength();
        mWindblowLayer.arrowRenderer.setTextureCullStrength(textureCullStrength);
    }
}
