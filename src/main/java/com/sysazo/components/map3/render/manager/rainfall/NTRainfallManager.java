/*
 * Drives the rainfall layer of the map: on each camera update it works out which meshes are on
 * screen, takes their rainfall bytes from the loader's cache or queues a request, and stores the
 * bytes in one NTNvHeapMeshLoader per RainfallTime. The loader for the chosen draw time is handed
 * to the layer's renderer, and switching time just rebinds it on the next update. An
 * NTRainfallCondition supplies visibility, 3D, snow-edge and colours, which are pushed to the
 * layer when it is attached and again whenever it reports a change. A change of convert time,
 * which keys the requests, empties every cache. init must run before setCondition or any cache
 * clearing, since both use the layer and the current loader it sets.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import map.rainfall.RainfallLayer;

import traffic.regulation.DetailRainfallLevel;
import traffic.regulation.MapLayerType;
import traffic.regulation.RainfallLevel;
import traffic.regulation.RainfallTime;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import android.graphics.Color;

import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

/**
 * 雨雲表示を司るマネージャクラスです。
 */
public class NTRainfallManager extends NTAbstractGridManager {

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Twelve-digit, minute-precision stamps read and written in Tokyo time (the zone is set in the
     * constructor), so seconds are dropped and parsed dates have zero seconds.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    private RainfallLayer mRainfallLayer;

    private NTRainfallCondition mCondition;

    /**
     * EnumMap with one loader per RainfallTime, filled in the constructor; after onDestroy it is
     * empty and lookups return null.
     */
    private final Map<RainfallTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    // 描画中に現在表示しているLoader。
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    private INTRainfallLoader mRainfallLoader;

    private Date mConvertDate;

    /**
     * Time whose loader is currently bound to the renderer; null means nothing is bound and the
     * next updateRainfall must rebind.
     */
    private RainfallTime mCurrentRainfallTime;
    /**
     * Time requested for drawing; it differs from mCurrentRainfallTime until updateRainfall
     * rebinds.
     */
    private RainfallTime mDrawRainfallTime;

    private NTRainfallConvertTimeListener mRainfallConvertTimeListener;

    /**
     * This is a nullable Boolean, but setCondition and its listener unbox it, so
     * setRainfallIsDetail must be called before a non-null condition is set.
     */
    private Boolean mIsDetail;

    public NTRainfallManager(MapManagerContext ctx, INTRainfallLoader layerLoader) {
        super(ctx, MapLayerType.RAINFALL);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mRainfallLoader = layerLoader;
        mHeapMeshLoaderMap = new EnumMap<RainfallTime, NTNvHeapMeshLoader>(RainfallTime.class);
        for (RainfallTime rainfallTime : RainfallTime.values()) {
            // Each loader starts with room for one mesh; resizeCache grows them all once more
            // meshes are visible.
            mHeapMeshLoaderMap.put(rainfallTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentRainfallTime = null;
        mDrawRainfallTime = RainfallTime.CURRENT_TIME;
    }

    /**
     * 全てのキャッシュをClearします。
     */
    private void clearCache() {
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
        // The renderer's cache is dropped only when a loader is bound; setting
        // mCurrentRainfallTime to null then forces updateRainfall to bind the loader again.
        if (mCurrentRainfallTime != null) {
            synchronized (mRainfallLayer) {
                mRainfallLayer.renderer.clearDataCache();
            }
            mCurrentRainfallTime = null;
        }
    }

    /**
     * 全てのキャッシュをDestoryします。
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        // Emptying the map leaves no loader to push to or bind, so the manager cannot draw again
        // after this.
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 未ロードなメッシュの降雨データを取得します。
     *
     * @param displayMeshNames 描画対象メッシュ名一覧
     */
    private void fetchRainfallIfNeeded(List<String> displayMeshNames) {
        for (String meshName : displayMeshNames) {
            // Only the currently bound loader is checked, so a mesh counts as loaded when the
            // draw-time loader holds it.
            if (hasCache(meshName)) {
                continue;
            }
            String convertTime = null;
            // Before a convert time is known the key is built with a null time string; afterwards
            // it uses the held date formatted as twelve digits.
            if (mConvertDate != null) {
                convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            }
            NTRainfallMainRequestParam param = new NTRainfallMainRequestParam(meshName, new NTRainfallKey(convertTime, mIsDetail));
            NTRainfallMainRequestResult result = getRainfallMainRequestResult(param);
            if (result != null) {
                // The convert time is applied before the bytes are stored: if it differs from the
                // held one, setConvertDate empties all caches, and this mesh is then pushed into
                // the fresh caches.
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                loadSuccessRainfall(result.getRequestParam().getMeshName(), result.getMainInfo().getRainfallData());
            } else {
                // On a miss the request is queued on the loader and the mesh stays uncached, so it
                // is looked up again on later updates.
                mRainfallLoader.addMainRequestQueue(param);
            }
        }
    }

    private NTRainfallMainRequestResult getRainfallMainRequestResult(NTRainfallMainRequestParam requestParam) {
        NTRainfallMainRequestResult rainfallData = mRainfallLoader.getMainCacheData(requestParam);
        if (rainfallData != null) {
            return rainfallData;
        }
        if (mConvertDate != null) {
            // As a fallback, the entry stored under the default key is accepted only when its
            // convert time parses to exactly the held date; a parse failure or any other exception
            // is swallowed and treated as a miss.
            rainfallData = mRainfallLoader.getMainCacheData(new NTRainfallMainRequestParam(requestParam.getMeshName(), new NTRainfallKey()));
            if (rainfallData != null) {
                try {
                    Date date = CONVERT_TIME_DATE_FORMATTER.parse(rainfallData.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(date)) {
                        return rainfallData;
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

    /**
     * MainRequestで取得した変換時刻が保持している時刻と違う場合、変換時刻を更新してリスナに通知します。
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            // A null held date or a different minute counts as a change; an unparsable string is
            // ignored and the old date is kept.
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mRainfallConvertTimeListener != null) {
                    // The listener is told after the caches were emptied, so it sees the new date
                    // already in effect.
                    mRainfallConvertTimeListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // 処理なし
        }
    }

    /**
     * 引数の降雨データをキャッシュに追加します。
     */
    private void loadSuccessRainfall(String meshName, Map<RainfallTime, byte[]> rainfallData) {
        for (Entry<RainfallTime, byte[]> entry : rainfallData.entrySet()) {
            RainfallTime target = entry.getKey();
            byte[] data = entry.getValue();
            // Each time slot's bytes go into that slot's own loader, so one response fills every
            // RainfallTime for this mesh at once.
            mHeapMeshLoaderMap.get(target).push(meshName, data);
        }
    }

    private void resizeCache(int capacity) {
        // Capacity only grows: with the default capacity of 1 and nine meshes on screen, every
        // loader jumps to 9, and later smaller views keep 9.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(capacity);
            }
        }
    }

    private void updateRainfall(GraphicContext gRef, RenderCallback callback) {
        // No condition, a hidden condition, or nothing on screen drops the renderer's data but
        // keeps the loaded bytes.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }
        String[] displayMeshNames = getDisplayMesh(callback);
        if (displayMeshNames == null || displayMeshNames.length == 0) {
            clearDrawCache();
            return;
        }
        List<String> displayMeshNameList = Arrays.asList(displayMeshNames);
        // 必要な場合キャッシュをリサイズします。
        resizeCache(displayMeshNameList.size());
        // 必要な場合未ロードな降雨データを取得します。
        fetchRainfallIfNeeded(displayMeshNameList);
        // Rebinds only when the draw time changed or clearDrawCache nulled mCurrentRainfallTime;
        // the fetch above still used the previously bound loader for its hasCache checks.
        if (mCurrentRainfallTime != mDrawRainfallTime) {
            // 描画対象時刻のMeshLoaderをrendererにセットします。
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawRainfallTime);
            synchronized (mRainfallLayer) {
                mRainfallLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentRainfallTime = mDrawRainfallTime;
        }
    }

    /**
     * 更新状態を描画対象から外します。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * @return 保持している変換時刻を返します。
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * @return 描画している雨雲の時刻を取得します。
     */
    public RainfallTime getDrawRainfallTime() {
        return mDrawRainfallTime;
    }

    @Override
    public void init() {
        // Takes the layer from the renderer's snowLayer field and binds the CURRENT_TIME loader,
        // so drawing starts with the current time.
        mRainfallLayer = ((MapRenderer) mMapGLContext.eventHolder).snowLayer;
        mCurrentRainfallTime = RainfallTime.CURRENT_TIME;
        mDrawRainfallTime = RainfallTime.CURRENT_TIME;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawRainfallTime);
        synchronized (mRainfallLayer) {
            mRainfallLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
        mRainfallLayer.renderer.setBaseDatum(((MapRenderer) mMapGLContext.eventHolder).mapSettings.datum);
    }

    @Override
    public synchronized void onDestroy() {
        // 各種キャッシュをDestoryします。
        clearCache();
        // clearCache runs first because it still needs the loaders and the layer; destroyCache
        // then releases the loaders.
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping drops cached data and renderer state but keeps the loaders, so drawing can
        // resume after reloading.
        clearCache();
        super.onStop();
    }

    public synchronized void setCondition(final NTRainfallCondition condition) {
        // This is a reference comparison: passing the same instance again does not reapply colours
        // or clear caches.
        if (mCondition == condition) {
            // 同じConditionの場合は設定済みなので何もしない
            return;
        }
        // Detaching the old condition's listener stops its later changes from reaching this
        // manager.
        if (mCondition != null) {
            // 以前のステータス変更リスナは無効にします
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            // On each change the listener clears caches only when rebuild is true, then re-sends
            // the 3D, snow-edge and detail flags and the colour table matching mIsDetail, and
            // redraws.
            mCondition.setStatusChangeListener(new NTRainfallCondition.NTOnRainfallStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean rebuild) {
                    if (rebuild) {
                        // 再構築が必要な場合はキャッシュをフラッシュします
                        clearCache();
                    }
                    synchronized (mRainfallLayer) {
                        mRainfallLayer.renderer.switch3D(mCondition.is3D());
                        mRainfallLayer.renderer.setSnowEdge(mCondition.isSnowEdge());
                        mRainfallLayer.renderer.setDetail(mIsDetail);
                    }
                    if (mIsDetail) {
                        for (Entry<DetailRainfallLevel, Integer> entry : condition.getDetailColor().entrySet()) {
                            Integer colorValue = entry.getValue();
                            // Each colour is split into ARGB parts and set under the level's
                            // value; a default colour with alpha 0xB2 arrives as alpha 178.
                            mRainfallLayer.setColor(
                                    entry.getKey().value,
                                    Color.alpha(colorValue),
                                    Color.red(colorValue),
                                    Color.green(colorValue),
                                    Color.blue(colorValue));
                        }
                        invalidate();
                    } else {
                        for (Entry<RainfallLevel, Integer> entry : condition.getColorMap().entrySet()) {
                            Integer colorValue = entry.getValue();
                            mRainfallLayer.setColor(
                                    entry.getKey().value,
                                    Color.alpha(colorValue),
                                    Color.red(colorValue),
                                    Color.green(colorValue),
                                    Color.blue(colorValue));
                        }
                        invalidate();
                    }
                }
            });
            synchronized (mRainfallLayer) {
                mRainfallLayer.renderer.switch3D(mCondition.is3D());
                mRainfallLayer.renderer.setSnowEdge(mCondition.isSnowEdge());
                mRainfallLayer.renderer.setDetail(mIsDetail);
            }
            // The detail branch clears and redraws itself and then returns, ending the same way as
            // the normal path below.
            if (mIsDetail) {
                for (Entry<DetailRainfallLevel, Integer> entry : condition.getDetailColor().entrySet()) {
                    Integer colorValue = entry.getValue();
                    mRainfallLayer.setColor(entry.getKey().value, Color.alpha(colorValue), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                }
                clearCache();
                invalidate();
                return;
            } else {
                for (Entry<RainfallLevel, Integer> entry : condition.getColorMap().entrySet()) {
                    Integer colorValue = entry.getValue();
                    mRainfallLayer.setColor(entry.getKey().value, Color.alpha(colorValue), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                }
            }
        }
        // 設定する場合もそうでない場合もキャッシュをフラッシュします
        clearCache();
        // With a null condition only the caches are cleared; the next updateRainfall then finds no
        // condition and drops the draw cache too.
        invalidate();
    }

    /**
     * 変換時刻を設定します。
     */
    public void setConvertDate(Date date) {
        // All cached meshes belong to the previous convert time, so everything is cleared and
        // refetched under the new key.
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    /**
     * 描画対象にする雨雲の時刻を設定します。
     *
     * @param rainfallTime 描画対象の時刻
     */
    public void setDrawRainfallTime(RainfallTime rainfallTime) {
        // Clearing first nulls mCurrentRainfallTime, so the next update rebinds the loader even
        // when the same time is set again; the loaded bytes of all times are kept.
        clearDrawCache();
        mDrawRainfallTime = rainfallTime;
        invalidate();
    }

    /**
     * 変換時刻変更時のイベントリスナを設定します。
     */
    public void setRainfallConvertTimeListener(NTRainfallConvertTimeListener rainfallConvertTimeListener) {
        mRainfallConvertTimeListener = rainfallConvertTimeListener;
    }

    /**
     * 詳細雨雲の表示に変更する場合にtrueを設定します。
     */
    public void setRainfallIsDetail(Boolean isDetail) {
        // Nothing is reapplied or cleared here; the flag reaches the renderer on the next
        // condition set or change, and reaches requests on the next fetch.
        mIsDetail = isDetail;
    }

    @Override
    public synchronized void updateCamera(GraphicContext gRef, RenderCallback callback) {
        super.updateCamera(gRef, callback);
        // Each camera update, under the manager's lock, also refreshes the rainfall data and the
        // bound loader after the base update.
        updateRainfall(gRef, callback);
    }

    /**
     * 変換時刻が変わった場合にそれを通知します。
     */
    public interface NTRainfallConvertTimeListener {
        /**
         * @param convertDate 変換時刻.
         */
        void onChange(Date convertDate);
    }
}
