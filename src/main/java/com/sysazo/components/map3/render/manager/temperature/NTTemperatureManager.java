/*
 * Draws temperature data on the map by keeping one native mesh loader per TemperatureTime and
 * attaching whichever one matches the requested forecast time to the temperature layer. On each
 * camera update, updateTemperature takes the renderer's visible mesh IDs, grows the loaders if
 * needed, and fills them from the Java-side loader cache, or queues requests for meshes not yet
 * fetched. It then swaps the attached loader when the draw time has changed. A base "convert" date
 * parsed from results gates the reuse of cached data. Changing that date, the condition or the
 * forecast time clears caches and invalidates the view. init must run before any update, because
 * it resolves the layer object that later calls lock on.
 */
package com.sysazo.components.map3.render.manager.temperature;

import weather.TemperatureTime;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import maplayer.TemperatureLayer;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureKey;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;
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

public class NTTemperatureManager extends NTAbstractGLManager {
    /**
     * Convert times are parsed as Tokyo wall-clock hours, so equal strings always give equal Date
     * values whatever the device's time zone is.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private final Map<TemperatureTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTTemperatureCondition mCondition;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * SimpleDateFormat is not thread-safe. Parsing happens in loadSuccessConvertTime, which is
     * synchronized, and in getTemperatureMainRequestResult, which is reached from the synchronized
     * updateCamera.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    private INTTemperatureLoader mTemperatureLoader;
    private NTTemperatureConvertTimeListener mTemperatureConvertTimeListener;
    private Date mConvertDate;
    private TemperatureTime mCurrentTemperatureTime;
    private TemperatureTime mDrawTemperatureTime;
    private TemperatureLayer mTemperatureLayer;

    public NTTemperatureManager(MapManagerContext context, INTTemperatureLoader temperatureLoader) {
        super(context);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mTemperatureLoader = temperatureLoader;

        // 温度用のローダーを設定.
        mHeapMeshLoaderMap = new EnumMap<>(TemperatureTime.class);
        // The EnumMap gets one loader for every TemperatureTime constant, so later get calls never
        // return null. Each loader starts with room for a single mesh.
        for (TemperatureTime temperatureTime : TemperatureTime.values()) {
            mHeapMeshLoaderMap.put(temperatureTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentTemperatureTime = null;
        mDrawTemperatureTime = TemperatureTime.CURRENT_TIME;
    }

    private void clearCache() {
        // The draw cache is cleared first, so the layer drops its references before the loaders'
        // data is cleared.
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void clearDrawCache() {
        // mCurrentTemperatureTime is set to null as a marker. The next updateTemperature then sees
        // it differ from mDrawTemperatureTime and re-attaches a loader to the layer.
        if (mCurrentTemperatureTime != null) {
            synchronized (mTemperatureLayer) {
                mTemperatureLayer.renderLayer.clearDataCache();
            }
            mCurrentTemperatureTime = null;
        }
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    private void fetchTemperatureIfNeeded(List<String> meshNames) {
        for (String meshName : meshNames) {
            // NDKのキャッシュにデータがある場合は処理を行わない.
            if (hasCache(meshName)) {
                continue;
            }

            // Javaのキャッシュにデータがある場合は渡す.
            NTTemperatureMainRequestParam param = new NTTemperatureMainRequestParam(meshName, new NTTemperatureKey());
            NTTemperatureMainRequestResult requestResult = getTemperatureMainRequestResult(param);
            if (requestResult != null) {
                // The convert time is applied before the data is pushed. If the time is new,
                // setConvertDate clears every cache, and pushing afterwards keeps this mesh's data
                // from being wiped straight away.
                loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                loadSuccessTemperature(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getTemperatureData());
                continue;
            }

            // ローダーからデータをリクエスト
            mTemperatureLoader.addMainRequestQueue(param);
        }
    }

    private NTTemperatureMainRequestResult getTemperatureMainRequestResult(NTTemperatureMainRequestParam param) {
        // 完全一致のものがあれば渡す.
        NTTemperatureMainRequestResult mainCacheData = mTemperatureLoader.getMainCacheData(param);
        if (mainCacheData != null) {
            return mainCacheData;
        }

        // ない場合で基準時間が合っていれば使う.
        if (mConvertDate != null) {
            // If an exact match fails, a fresh key is built for the same mesh. The cached result
            // is used only when its convert time parses to the same instant as mConvertDate, for
            // example "2024010112" against a stored date for that hour. A parse failure just falls
            // through to null.
            NTTemperatureMainRequestParam keyRequest = new NTTemperatureMainRequestParam(param.getMeshName(), new NTTemperatureKey());
            NTTemperatureMainRequestResult cache = mTemperatureLoader.getMainCacheData(keyRequest);
            if (cache != null) {
                try {
                    Date requestDate = CONVERT_TIME_DATE_FORMATTER.parse(cache.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(requestDate)) {
                        return cache;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private boolean hasCache(String meshName) {
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    private synchronized void loadSuccessConvertTime(String time) {
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(time);
            // An unchanged base time returns early, so repeated results for the same hour do not
            // clear the caches again.
            if (mConvertDate != null && date.compareTo(mConvertDate) == 0) {
                return;
            }
            // setConvertDate clears all caches and invalidates before the listener is told of the
            // new date.
            setConvertDate(date);

            if (mTemperatureConvertTimeListener != null) {
                mTemperatureConvertTimeListener.onChange(date);
            }
        } catch (ParseException e) {
            // Do nothing.
        }
    }

    private void loadSuccessTemperature(String meshName, Map<TemperatureTime, byte[]> requestData) {
        for (Map.Entry<TemperatureTime, byte[]> temperatureDataEntry : requestData.entrySet()) {
            TemperatureTime time = temperatureDataEntry.getKey();
            byte[] data = temperatureDataEntry.getValue();

            // Each forecast time in the result goes to its own loader. One result can fill several
            // loaders at once.
            NTNvHeapMeshLoader heapMeshLoader = mHeapMeshLoaderMap.get(time);
            heapMeshLoader.push(meshName, data);
        }
    }

    private void resizeCache(int size) {
        // Only the attached loader's capacity is checked, but every loader receives the new size.
        // For example, with capacity 1 and 9 visible meshes, jumpUpCapacity(9) is called on all of
        // them. Capacity is never reduced here.
        if (mCurrentHeapMeshLoader.getCapacity() < size) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(size);
            }
        }
    }

    private void updateTemperature(GraphicContext gl, RenderCallback callback) {
        // 温度情報が非表示の場合はデータを破棄して終了.
        if (mCondition == null || !mCondition.isVisible()) {
            // Clearing only the draw cache keeps the fetched data, so showing the layer again does
            // not need a reload.
            clearDrawCache();
            return;
        }

        // メッシュが無ければ終了.
        String[] meshIds = ((MapRenderer) callback).meshIds;
        if (meshIds == null || meshIds.length == 0) {
            clearDrawCache();
            return;
        }
        List<String> requestMeshList = Arrays.asList(meshIds);

        // キャッシュリサイズ処理
        resizeCache(requestMeshList.size());

        // 温度情報が(NDK,JAVAのキャッシュに無ければ)JAVAのデータローダーにリクエストを送る、(JAVAのキャッシュにあれば)NDKに渡す.
        fetchTemperatureIfNeeded(requestMeshList);

        // 現在と描画リクエストが異なる場合, キャッシュを参照するメッシュローダーを変えて終了.
        if (mCurrentTemperatureTime != mDrawTemperatureTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawTemperatureTime);
            synchronized (mTemperatureLayer) {
                mTemperatureLayer.renderLayer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentTemperatureTime = mDrawTemperatureTime;
        }
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 描画指定を取得する.
     *
     * @return 現在の描画指定
     */
    public TemperatureTime getDrawTemperatureTime() {
        return mDrawTemperatureTime;
    }

    @Override
    public void init() {
        // The layer comes from the renderer's parkingLayer field. Every later synchronized
        // (mTemperatureLayer) block depends on this assignment.
        mTemperatureLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.parkingLayer;
        // 初期の描画指定に切り替えておく.
        mCurrentTemperatureTime = TemperatureTime.ONE_HOUR_AFTER;
        mDrawTemperatureTime = TemperatureTime.ONE_HOUR_AFTER;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentTemperatureTime);
        synchronized (mTemperatureLayer) {
            mTemperatureLayer.renderLayer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed and removed from the map.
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
        // Stopping clears the data but keeps the loaders, so the manager can be used again
        // afterwards.
        clearCache();
        super.onStop();
    }

    public synchronized void setCondition(NTTemperatureCondition conditon) {
        // Conditions are compared by identity, so passing the same object again does nothing, not
        // even a cache clear.
        if (mCondition == conditon) {
            return;
        }

        // 現在設定されているハンドラを外す.
        if (mCondition != null) {
            // The old condition's listener is removed, so it can no longer clear this manager's
            // cache or invalidate it.
            mCondition.setStatusChangeListener(null);
        }

        mCondition = conditon;
        if (mCondition != null) {
            synchronized (mTemperatureLayer) {
                mTemperatureLayer.renderLayer.setAlpha(mCondition.getAlpha());
            }
            mCondition.setStatusChangeListener(new NTTemperatureCondition.NTOnTemperatureStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean transit) {
                    // A transit change drops both cached data and the drawn data. Otherwise only
                    // the alpha is re-applied before redrawing.
                    if (transit) {
                        NTTemperatureManager.this.clearCache();
                    }
                    synchronized (mTemperatureLayer) {
                        mTemperatureLayer.renderLayer.setAlpha(mCondition.getAlpha());
                    }
                    NTTemperatureManager.this.invalidate();
                }
            });
        }
        // Every real change of condition, including to null, clears all caches.
        clearCache();
        invalidate();
    }

    /**
     * 基準日付を設定する.
     *
     * @param date 変更する基準日付
     */
    public void setConvertDate(Date date) {
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    /**
     * 描画対象の予測時間を設定する.
     *
     * @param temperatureTime 設定する予測時間
     */
    public void setDrawTemperatureTime(TemperatureTime temperatureTime) {
        // 描画キャッシュのみ消す.
        clearDrawCache();
        mDrawTemperatureTime = temperatureTime;
        invalidate();
    }

    /**
     * 温度情報の基準時間変更時に呼び出されるリスナを設定する.
     *
     * @param listener 設定するリスナ
     */
    public void setTemperatureConvertTimeListener(NTTemperatureConvertTimeListener listener) {
        mTemperatureConvertTimeListener = listener;
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback callback) {
        super.updateCamera(gl, callback);
        // The base camera update runs first, and then temperature data is brought into line with
        // the new view while the same lock is held.
        updateTemperature(gl, callback);
    }

    public interface NTTemperatureConvertTimeListener {
        void onChange(Date date);
    }
}
