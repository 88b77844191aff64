/*
 * Keeps the pollen map layer in step with the camera, a display condition and a forecast time. On
 * each camera update, when a visible condition is set, it makes sure meta information is present
 * (from the loader's cache, or by queuing a meta request). From that meta it builds one heap mesh
 * loader per forecast time and installs the loader for the chosen draw time into the layer's
 * renderer. It then grows every loader's capacity to the number of displayed meshes and fills
 * missing meshes from the main cache or by queuing main requests. mCurrentTime records which
 * time's loader the renderer holds, and clearing it forces a reinstall. mPollenLayer is assigned
 * only in init, and the methods that lock it rely on init having run first.
 */
package com.sysazo.components.map3.render.manager.pollen;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.render.PollenLayer;

import traffic.regulation.MapLayerType;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 花粉症のマップレイヤマネージャークラス.
 */
public class NTPollenManager extends NTAbstractGridManager {

    /**
     * Each per-time loader starts with this capacity, and resizeCache raises it to the displayed
     * mesh count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    /**
     * Keyed by the forecast time strings of the current meta data. It is rebuilt on every valid
     * meta update and emptied by destroyCache.
     */
    private final Map<String, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private INTPollenLoader mPollenLoader;
    private PollenLayer mPollenLayer;
    /**
     * Loader of the time now installed in the renderer. It is null after a data cache clear until
     * updatePollen installs one again.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    /**
     * Time the caller wants drawn. mCurrentTime below is the time whose loader the renderer holds,
     * and null there means none is installed.
     */
    private String mDrawTime;
    private String mCurrentTime;
    private NTPollenMetaRequestResult mMetaResult;
    /**
     * Built from the meta base, start and end times, and sent with every main request.
     */
    private NTPollenKey mPollenKey;
    private NTPollenCondition mCondition;
    private NTPollenMetaDataListener mPollenListener;

    public NTPollenManager(MapManagerContext mapGlContext, INTPollenLoader pollenLoader) {
        super(mapGlContext, MapLayerType.POLLEN);
        mPollenLoader = pollenLoader;
        mMetaResult = null;
        mPollenKey = null;
        mHeapMeshLoaderMap = new HashMap<>();
        mCurrentTime = null;
        mDrawTime = null;
    }

    @Override
    public void init() {
        MapRenderer eventHolder = (MapRenderer) mMapGLContext.eventHolder;
        mPollenLayer = eventHolder.cameraController.renderer.tideLayer;
        mPollenLayer.renderer.setBaseDatum(eventHolder.mapSettings.datum);
    }

    @Override
    public synchronized void onDestroy() {
        // The renderer cache and mCurrentTime are reset before the loaders themselves are
        // destroyed.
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
        // Stopping drops the cached data but keeps the per-time loaders, so the next update
        // reinstalls a loader and refetches meshes into it.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback eventHolder) {
        super.updateCamera(gl, eventHolder);
        updatePollen(gl, eventHolder);
    }

    /**
     * キャッシュをクリアする.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * データキャッシュをクリアする.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            // clear keeps each loader and its capacity, while destroyCache also releases the
            // loaders and empties the map.
            heapMeshLoader.clear();
        }
        mCurrentHeapMeshLoader = null;
    }

    /**
     * 描画キャッシュをクリアする.
     */
    private synchronized void clearDrawCache() {
        // A null mCurrentTime means no loader is installed, so there is nothing in the renderer to
        // clear.
        if (mCurrentTime != null) {
            synchronized (mPollenLayer) {
                mPollenLayer.renderer.clearDataCache();
            }
            mCurrentTime = null;
        }
    }

    /**
     * HeapMeshLoaderを生成する.
     *
     * @param metaData メタデータ
     */
    private void createHeapMeshLoader(NTPollenMetaData metaData) {
        // Old loaders are released first, so the map holds only the times of the new meta.
        destroyCache();
        for (String time : metaData.getTimes()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
    }

    /**
     * キャッシュを破棄する
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 必要に応じてメタリクエストを行う.
     */
    private void fetchMetaRequestIfNeeded() {
        // Meta is fetched when none is held or the loader reports the held base time as not
        // latest. A cached result replaces the held one only if its base time differs, which
        // avoids wiping the caches for the same meta. With no cached result, a request is queued
        // and the current meta is kept.
        if (mMetaResult == null || !mPollenLoader.isLatestMeta(mMetaResult.getMetaInfo().getBaseTime())) {
            NTPollenMetaRequestParam param = new NTPollenMetaRequestParam();
            NTPollenMetaRequestResult cacheData = mPollenLoader.getMetaCacheData(param);
            if (cacheData != null) {
                if ((mMetaResult == null
                        || !TextUtils.equals(mMetaResult.getMetaInfo().getBaseTime(), cacheData.getMetaInfo().getBaseTime()))) {
                    updateMetaResult(cacheData);
                }
            } else {
                mPollenLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * 必要に応じて花粉情報をロードする.
     *
     * @param displayMesh メッシュリスト
     */
    private void fetchPollenIfNeeded(List<String> displayMesh) {
        for (String meshCode : displayMesh) {
            // hasCache reads mCurrentHeapMeshLoader, which updatePollen has already checked for
            // null before calling this.
            if (hasCache(meshCode)) {
                continue;
            }
            NTPollenMainRequestParam param = new NTPollenMainRequestParam(meshCode, mPollenKey);
            NTPollenMainRequestResult cacheData = mPollenLoader.getMainCacheData(param);
            if (cacheData != null) {
                // One cached result carries data for every forecast time, so a hit fills all
                // per-time loaders for this mesh, even though only the current time's loader was
                // checked.
                loadSuccessPollen(cacheData.getRequestParam().getMeshName(), cacheData.getMainInfo().getPollenData());
            } else {
                mPollenLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * 現在表示しているデータのキャッシュが存在しているかチェックする.
     *
     * @param meshCode メッシュコード
     * @return trueの場合キャッシュ有り、それ以外はキャッシュ無しとする。
     */
    private boolean hasCache(String meshCode) {
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 花粉情報のロードが完了した時の処理
     *
     * @param meshCode     メッシュコード
     * @param forecastData 花粉情報
     */
    private void loadSuccessPollen(String meshCode, Map<String, byte[]> forecastData) {
        for (Map.Entry<String, byte[]> entry : forecastData.entrySet()) {
            String time = entry.getKey();
            byte[] data = entry.getValue();
            mHeapMeshLoaderMap.get(time).push(meshCode, data);
        }
    }

    /**
     * キャッシュの最大容量を変更する.
     *
     * @param capacity キャッシュの最大容量
     */
    private void resizeCache(int capacity) {
        // Capacity only grows. For example, capacity 1 with 12 displayed meshes makes every loader
        // jump to 12, and a later view of 8 leaves it at 12. Checking only the current loader is
        // enough because all loaders are created and resized together.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
                heapMeshLoader.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * メタリクエストの結果を更新する.
     *
     * @param metaResult メタリクエストの結果
     */
    private void updateMetaResult(NTPollenMetaRequestResult metaResult) {
        mMetaResult = metaResult;
        final NTPollenMetaData metaData = new NTPollenMetaData(mMetaResult.getMetaInfo());
        // The old renderer data and loaders must go before the new meta's loaders replace them.
        clearCache();
        if (mMetaResult.getMetaInfo().isValid()) {
            mPollenKey = new NTPollenKey(metaData.getBaseTime(), metaData.getStartTime(), metaData.getEndTime());
            mCurrentTime = null;
            // The second entry of the meta time list becomes the draw time, replacing any time set
            // earlier with setTime.
            mDrawTime = metaData.getTimes().get(1);
            createHeapMeshLoader(metaData);
        }

        // The listener is notified on the main thread even when the meta is invalid. It is read
        // when the Runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPollenListener != null) {
                    mPollenListener.onChange(metaData);
                }
            }
        });
        invalidate();
    }

    /**
     * 必要に応じて花粉情報の更新を行う.
     *
     * @param gl            GL描画に必要なコンテキスト情報
     * @param eventCallback event callback
     */
    private void updatePollen(GraphicContext gl, RenderCallback eventCallback) {
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }
        fetchMetaRequestIfNeeded();
        if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid() || mPollenKey == null) {
            clearDrawCache();
            return;
        }
        // A valid meta with no times leaves no loader to draw from, and the renderer is left as it
        // is.
        if (mHeapMeshLoaderMap.isEmpty()) {
            return;
        }
        String[] displayMesh = getDisplayMesh(eventCallback);
        if (displayMesh == null || displayMesh.length == 0) {
            clearDrawCache();
            return;
        }

        // mCurrentTime is assigned from mDrawTime just below, so they match until setTime or
        // clearDrawCache changes one of them.
        if (mCurrentTime != mDrawTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawTime);
            synchronized (mPollenLayer) {
                mPollenLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentTime = mDrawTime;
        }
        // A draw time that is not a key of the map yields no loader, for example after setTime
        // with a time outside the meta.
        if (mCurrentHeapMeshLoader == null) {
            clearDrawCache();
            return;
        }
        List<String> displayMeshList = Arrays.asList(displayMesh);
        // Capacity is raised before fetching so that pushes for all displayed meshes fit.
        resizeCache(displayMeshList.size());
        fetchPollenIfNeeded(displayMeshList);
    }

    /**
     * 取得条件をクリアする.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 花粉情報の取得条件を設定する.
     *
     * @param condition 花粉情報の取得条件
     */
    public synchronized void setCondition(NTPollenCondition condition) {
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaching the old condition stops its later changes from reaching this manager.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (condition != null) {
            condition.setStatusChangeListener(new NTPollenCondition.NTOnPollenStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean clearCache) {
                    // Only a change that asks for it drops the cached data. The 3D switch and the
                    // redraw happen for every change.
                    if (clearCache) {
                        clearCache();
                    }
                    synchronized (mPollenLayer) {
                        mPollenLayer.renderer.switch3D(mCondition.is3D());
                    }
                    invalidate();
                }
            });
            synchronized (mPollenLayer) {
                mPollenLayer.renderer.switch3D(mCondition.is3D());
            }
        }
        // Dropping the meta and all loaders makes the next update refetch meta for the new
        // condition.
        mMetaResult = null;
        clearCache();
        destroyCache();
        invalidate();
    }

    /**
     * メタデータが更新された時の処理
     *
     * @param pollenListener メタデータリスナー
     */
    public void setPollenMetaDataListener(NTPollenMetaDataListener pollenListener) {
        mPollenListener = pollenListener;
    }

    /**
     * 花粉情報を表示する時刻を設定する.
     *
     * @param time 表示する時刻
     */
    public void setTime(String time) {
        if (!TextUtils.equals(time, mDrawTime)) {
            clearDrawCache();
            // clearDrawCache resets mCurrentTime, so the next updatePollen installs the loader for
            // the new time.
            mDrawTime = time;
            invalidate();
        }
    }

    /**
     * メタデータが更新された時のリスナー.<br>
     */
    public interface NTPollenMetaDataListener {
        /**
         * Called on the main thread from updateMetaResult, including when the new meta is invalid.
         */
        public void onChange(NTPollenMetaData metaData);
    }
}
