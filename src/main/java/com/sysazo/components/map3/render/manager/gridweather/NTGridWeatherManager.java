/*
 * Manages a map layer that draws gridded weather for one selected time slot. It keeps one
 * mesh-loader cache per GridWeatherDataType. On each camera update it walks the visible mesh
 * codes, takes results from the loader's cache or queues a request, pushes each type's bytes into
 * the matching loader, and binds the loader for the selected slot to the overlay's renderer. The
 * conversion time of received data is tracked, and a new one clears all caches and notifies a
 * listener. Clearing and updating rely on init having set the overlay and the current loader; the
 * condition object supplies visibility and colors.
 */
package com.sysazo.components.map3.render.manager.gridweather;

import traffic.regulation.GridWeatherDataType;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.NTGridWeatherKey;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.request.NTGridWeatherMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.request.NTGridWeatherMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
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

import app.weather2.WeatherGridOverlay;

/**
 * 汎用気象情報のレイヤの管理を行う.
 */
public class NTGridWeatherManager extends NTAbstractGLManager {

    public interface NTGridWeatherConvertTimeListener {
        void onChange(Date date);
    }

    // 日付フォーマット
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    // キャッシュサイズ
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Filled with one loader for every enum value in the constructor, and emptied by destroyCache.
     */
    private final Map<GridWeatherDataType, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    private WeatherGridOverlay mGridWeatherLayer;
    private NTGridWeatherCondition mCondition;
    private INTGridWeatherLoader mGridWeatherLoader;
    /**
     * The slot whose loader is bound to the renderer; null means the draw cache was cleared, so
     * the next update must rebind.
     */
    private GridWeatherDataType mCurrentGridWeatherTime;
    /**
     * The requested slot; when it differs from mCurrentGridWeatherTime, the next update switches
     * loaders.
     */
    private GridWeatherDataType mDrawGridWeatherTime;
    private NTGridWeatherConvertTimeListener mGridWeatherConvertTimeListener;

    /**
     * The loader bound to the renderer; hasCache checks only this loader, while loading fills the
     * loaders of all types.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    // レイヤデータ更新日時
    private Date mConvertDate;

    // タイムゾーン
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    public NTGridWeatherManager(MapManagerContext mapContext, INTGridWeatherLoader gridWeatherLoader) {
        super(mapContext);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mGridWeatherLoader = gridWeatherLoader;
        mHeapMeshLoaderMap = new EnumMap<>(GridWeatherDataType.class);
        for (GridWeatherDataType type : GridWeatherDataType.values()) {
            mHeapMeshLoaderMap.put(type, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentGridWeatherTime = null;
        mDrawGridWeatherTime = GridWeatherDataType.ONE_HOUR_AFTER;
    }

    /**
     * Clears the renderer's cache first, then the stored mesh data.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        // After init, this is also one of the map's values, so it is cleared a second time here.
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void clearDrawCache() {
        // This runs only while a slot is bound; resetting it to null makes updateGridWeather
        // rebind the loader on its next pass.
        if (mCurrentGridWeatherTime != null) {
            synchronized (mGridWeatherLayer) {
                mGridWeatherLayer.renderer.clearDataCache();
            }
            mCurrentGridWeatherTime = null;
        }
    }

    /**
     * Releases every loader and empties the map, so no loader remains for later pushes.
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * データを取得する.
     *
     * @param mainRequestQueueList リクエストキュー
     */
    private void fetchGridWeatherIfNeeded(List<String> mainRequestQueueList) {
        // Meshes already in the bound loader are skipped; the others are served from the loader's
        // cache at once or queued on the loader.
        for (String meshCode : mainRequestQueueList) {
            if (hasCache(meshCode)) {
                continue;
            }
            NTGridWeatherMainRequestParam requestParam = new NTGridWeatherMainRequestParam(
                    meshCode, new NTGridWeatherKey());
            NTGridWeatherMainRequestResult result = getGridWeatherMainRequestResult(requestParam);
            if (result != null) {
                // The conversion time is handled first, so a new time clears the caches before
                // this mesh's data is pushed into them.
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                loadSuccessGridWeather(result.getRequestParam().getMeshName(), result.getMainInfo().getGridWeatherData());
            } else {
                mGridWeatherLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * リクエスト結果を取得する.
     *
     * @param requestParam メインリクエストパラメータ
     * @return メインリクエスト結果
     */
    private NTGridWeatherMainRequestResult getGridWeatherMainRequestResult(NTGridWeatherMainRequestParam requestParam) {
        // Tries the caller's own parameter first; the fallback below needs a known mConvertDate.
        NTGridWeatherMainRequestResult result = mGridWeatherLoader.getMainCacheData(requestParam);
        if (result != null) {
            return result;
        } else {
            if (mConvertDate == null) {
                return null;
            }
            // キャッシュの更新日時が現在の更新日時と一致する場合のみ採用する.
            NTGridWeatherKey key = new NTGridWeatherKey();
            NTGridWeatherMainRequestParam param = new NTGridWeatherMainRequestParam(requestParam.getMeshName(), key);
            result = mGridWeatherLoader.getMainCacheData(param);
            if (result != null) {
                try {
                    // The fallback result is used only if its parsed conversion time equals
                    // mConvertDate; a mismatch or any exception yields null.
                    Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(convertDate)) {
                        return result;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * メッシュのキャッシュが存在するかの確認を行う.
     *
     * @param meshCode キャッシュキー(メッシュコード)
     * @return 取得可否
     */
    private boolean hasCache(String meshCode) {
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 気象情報の更新日時のキャッシュ作成処理
     *
     * @param convertTime 更新日時
     */
    synchronized private void loadSuccessConvertTime(String convertTime) {
        // 最新更新時間が取得できなかった場合はなにもしない.
        try {
            // An equal time returns without clearing. Otherwise setConvertDate clears the caches
            // and redraws before the listener gets the new date. On a parse failure the previous
            // date is kept.
            Date latestConvertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate != null && latestConvertDate.compareTo(mConvertDate) == 0) {
                return;
            }
            setConvertDate(latestConvertDate);
            if (mGridWeatherConvertTimeListener != null) {
                mGridWeatherConvertTimeListener.onChange(latestConvertDate);
            }
        } catch (ParseException e) {
            return;
        }
    }

    /**
     * 気象情報のキャッシュ作成処理
     *
     * @param meshCode           キャッシュキー(メッシュコード)
     * @param gridWeatherDataMap 汎用気象情報マップクラス
     */
    private void loadSuccessGridWeather(String meshCode, Map<GridWeatherDataType, byte[]> gridWeatherDataMap) {
        // Each type's bytes go to that type's loader under the mesh code; loaders for types absent
        // from the map are left unchanged.
        for (Map.Entry<GridWeatherDataType, byte[]> entry : gridWeatherDataMap.entrySet()) {
            GridWeatherDataType type = entry.getKey();
            NTNvHeapMeshLoader heapMeshLoader = mHeapMeshLoaderMap.get(type);
            byte[] data = entry.getValue();
            heapMeshLoader.push(meshCode, data);
        }
    }

    /**
     * キャッシュサイズのリサイズを行う.
     *
     * @param size キャッシュサイズ
     */
    private void resizeCache(int size) {
        // Capacity only grows: the current loader is compared, but all loaders are raised. For
        // example, capacity 1 with 12 visible meshes sets every loader to 12.
        if (mCurrentHeapMeshLoader.getCapacity() < size) {
            for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
                heapMeshLoader.jumpUpCapacity(size);
            }
        }
    }

    /**
     * 汎用気象情報の更新を行う.
     *
     * @param gl       GL
     * @param callback MapGLContextで使用しているコールバック
     */
    private void updateGridWeather(GraphicContext gl, RenderCallback callback) {
        // With no condition or a hidden one, only the draw cache is cleared; stored mesh data is
        // kept.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }
        // The callback is cast to MapRenderer to read the mesh codes in view.
        String[] meshCodes = ((MapRenderer) callback).meshIds;
        if (meshCodes == null || meshCodes.length == 0) {
            clearDrawCache();
            return;
        }
        final List<String> mainRequestQueueList = Arrays.asList(meshCodes);
        resizeCache(mainRequestQueueList.size());

        // Fetching checks the loader bound before the slot switch below, so right after a slot
        // change it checks the previous slot's loader.
        fetchGridWeatherIfNeeded(mainRequestQueueList);

        // 描画する時間帯が変わった場合はメッシュローダーを切り替える.
        if (mCurrentGridWeatherTime != mDrawGridWeatherTime) {
            // The reference comparison above is exact for enum constants.
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawGridWeatherTime);
            synchronized (mGridWeatherLayer) {
                mGridWeatherLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentGridWeatherTime = mDrawGridWeatherTime;
        }
    }

    /**
     * 汎用気象情報の条件を削除する.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 最新の汎用気象情報の更新日付を取得する.
     *
     * @return 更新日付
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 時間帯を取得する.
     */
    public GridWeatherDataType getDrawGridWeatherTime() {
        return mDrawGridWeatherTime;
    }

    //--------------------------------------------------
    // for Life-Cycle.
    //--------------------------------------------------
    @Override
    public void init() {
        // The overlay is the renderer's elevation layer, and it is locked whenever its renderer is
        // changed.
        mGridWeatherLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.elevationLayer;
        // Both slots are reset to ONE_HOUR_AFTER, which overrides any slot set before init.
        mDrawGridWeatherTime = mCurrentGridWeatherTime = GridWeatherDataType.ONE_HOUR_AFTER;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentGridWeatherTime);
        synchronized (mGridWeatherLayer) {
            mGridWeatherLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Contents are cleared before the loaders are destroyed.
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
        // Stopping clears the caches but keeps the loaders, unlike onDestroy.
        clearCache();
        super.onStop();
    }

    //--------------------------------------------------
    // for Setting.
    //--------------------------------------------------

    /**
     * 汎用気象情報の条件を設定する.
     *
     * @param condition 表示条件
     */
    public synchronized void setCondition(final NTGridWeatherCondition condition) {
        // The same condition returns early; the old condition's listener is detached so it no
        // longer drives this manager.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            mCondition.setStatusChangeListener(new NTGridWeatherCondition.NTOnGridWeatherStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean needToClearCurrentHeavyCache) {
                    if (needToClearCurrentHeavyCache) {
                        // A full cache clear happens only when requested; colors are reapplied and
                        // a redraw is requested either way.
                        clearCache();
                    }
                    // Uses the condition captured at registration, which is the one this listener
                    // belongs to.
                    mGridWeatherLayer.setColors(condition.getColorMap());
                    invalidate();
                }
            });
            mGridWeatherLayer.setColors(condition.getColorMap());
        }
        // Caches are cleared and a redraw is requested even when the condition is removed.
        clearCache();
        invalidate();
    }

    /**
     * 最新の汎用気象情報の更新日付を設定する.
     */
    public void setConvertDate(Date date) {
        // Clears the caches whether or not the date changed; loadSuccessConvertTime filters out
        // equal dates before calling this.
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    /**
     * 時間帯を設定する.
     *
     * @param gridWeatherDataType 時間帯
     */
    public void setDrawGridWeatherTime(GridWeatherDataType gridWeatherDataType) {
        // Clearing resets the bound slot, so the next update rebinds to the new slot's loader.
        clearDrawCache();
        mDrawGridWeatherTime = gridWeatherDataType;
        invalidate();
    }

    /**
     * 気象情報取得タイミング変更リスナを設定する.
     *
     * @param listener 気象情報取得タイミング変更リスナ
     */
    public void setGridWeatherConvertTimeListener(NTGridWeatherConvertTimeListener listener) {
        mGridWeatherConvertTimeListener = listener;
    }

    //--------------------------------------------------
    // for Renderer.
    //--------------------------------------------------
    @Override
    synchronized public void updateCamera(final GraphicContext gl, RenderCallback callback) {
        // The base camera update runs before the weather meshes are refreshed.
        super.updateCamera(gl, callback);
        updateGridWeather(gl, callback);
    }

}
