/*
 * Draws hourly grid frozen-road data on the map layer. On each camera update it reads the visible
 * mesh ids from the renderer and grows the per-category mesh caches. It then fetches mesh data
 * missing from the displayed category's cache, taking it from the loader's cache or queuing a
 * request, and pushes every category's bytes into that category's loader. When the displayed
 * category changes, it rebinds the layer's mesh loader. init must run before updates because it
 * sets the layer and the current loader. A new convert time, or a condition change reported
 * through the condition's listener, clears caches and invalidates the view.
 */
package com.sysazo.components.map3.render.manager.gridfrozenroad;

import traffic.regulation.FrozenRoadDataCategory;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadKey;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestResult;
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

import layer.FrozenRoadLayer;

/**
 * 1時間毎の凍結情報を地図で表示するマネージャクラス
 */
public class NTGridFrozenRoadManager extends NTAbstractGLManager {

    /**
     * 1時間毎に発生する凍結情報の変換時刻
     */
    public interface NTGridFrozenRoadConvertTimeListener {

        void onChange(Date date);
    }

    /**
     * The formatter parses convert times as ten-digit yyyyMMddHH strings in this zone; the
     * constructor applies it.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * Each category loader starts out holding one mesh, and resizeCache grows it to the visible
     * mesh count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private final INTGridFrozenRoadLoader mFrozenRoadLoader;
    /**
     * One loader for every FrozenRoadDataCategory, created in the constructor.
     * mCurrentHeapMeshLoader always points at one of them.
     */
    private final Map<FrozenRoadDataCategory, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    private FrozenRoadLayer mFrozenRoadLayer;
    private Date mConvertDate;
    private FrozenRoadDataCategory mDrawFrozenRoadTime;
    /**
     * mDrawFrozenRoadTime is the requested category, and this is the category the layer is
     * actually bound to. Null means the draw cache was cleared and the next update must rebind the
     * loader.
     */
    private FrozenRoadDataCategory mCurrentGridFrozenRoadTime;
    private NTGridFrozenRoadCondition mCondition;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private NTGridFrozenRoadConvertTimeListener mFrozenRoadConvertTimeListener;

    public NTGridFrozenRoadManager(MapManagerContext mapManagerContext, INTGridFrozenRoadLoader frozenRoadLoader) {
        super(mapManagerContext);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mFrozenRoadLoader = frozenRoadLoader;
        mHeapMeshLoaderMap = new EnumMap<>(FrozenRoadDataCategory.class);
        for (FrozenRoadDataCategory type : FrozenRoadDataCategory.values()) {
            mHeapMeshLoaderMap.put(type, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentGridFrozenRoadTime = null;
        mDrawFrozenRoadTime = FrozenRoadDataCategory.CURRENT_TIME;
    }

    /**
     * Draw cache first, so the layer is unbound before the loaders' data is cleared.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        // リソースをクリアする
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * Acts only while a category is bound. Setting the bound category to null forces
     * updateFrozenRoad to rebind on the next camera update. Access to meshHolder is locked on the
     * layer, as in every other place here.
     */
    private synchronized void clearDrawCache() {
        // 描画のキャッシュをクリアする
        if (mCurrentGridFrozenRoadTime != null) {
            synchronized (mFrozenRoadLayer) {
                mFrozenRoadLayer.meshHolder.clearDataCache();
            }
            mCurrentGridFrozenRoadTime = null;
        }
    }

    /**
     * After this the map is empty, so later lookups by category return null.
     */
    private synchronized void destroyCache() {
        // リソースを破棄する
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    private void fetchFrozenRoadIfNeeded(List<String> meshCodeList) {
        for (String meshCode : meshCodeList) {
            // Only the displayed category's loader is checked; a mesh cached there is skipped for
            // every category.
            if (hasCache(meshCode)) {
                continue;
            }

            // ロードを行う
            NTGridFrozenRoadMainRequestParam param = new NTGridFrozenRoadMainRequestParam(meshCode, new NTGridFrozenRoadKey());
            NTGridFrozenRoadMainRequestResult result = getFrozenRoadMainRequestResult(param);
            if (result != null) {
                // The convert time is handled before pushing data, because a new convert time
                // calls setConvertDate, which clears all loaders; pushing first would lose the new
                // data.
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                loadSuccessFrozenRoad(result.getRequestParam().getMeshName(), result.getMainInfo().getFrozenRoadData());
            } else {
                // On a miss the request is queued to the loader, and a later camera update looks
                // it up again.
                mFrozenRoadLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Tries the exact request first. On a miss, and only when a convert date is already known, it
     * retries the cache and accepts that result only if its parsed convert time equals
     * mConvertDate. Parse failures count as a miss and give null.
     */
    private NTGridFrozenRoadMainRequestResult getFrozenRoadMainRequestResult(NTGridFrozenRoadMainRequestParam param) {
        NTGridFrozenRoadMainRequestResult result = mFrozenRoadLoader.getMainCacheData(param);
        if (result != null) {
            // 指定日時のデータはキャッシュ内に存在する
            return result;
        }

        // 変換時刻が過去のものになっている場合は最新のものを取得
        if (mConvertDate != null) {
            NTGridFrozenRoadMainRequestParam convertParam = new NTGridFrozenRoadMainRequestParam(param.getMeshName(), new NTGridFrozenRoadKey());
            NTGridFrozenRoadMainRequestResult convertTimeResult = mFrozenRoadLoader.getMainCacheData(convertParam);
            if (convertTimeResult != null) {
                try {
                    Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTimeResult.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(convertDate)) {
                        // 指定した日時と変換日時が一致する
                        return convertTimeResult;
                    }
                } catch (Exception e) {
                    // no-op
                }
            }
        }
        return null;
    }

    private boolean hasCache(String meshCode) {
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * Unparseable strings are ignored. The first successfully parsed date, or any date differing
     * from mConvertDate, calls setConvertDate and then the listener; an equal date does nothing.
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mFrozenRoadConvertTimeListener != null) {
                    mFrozenRoadConvertTimeListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // no-op
        }
    }

    /**
     * Each category's bytes go into the matching loader under the mesh code. Categories absent
     * from the result are left as they were.
     */
    private void loadSuccessFrozenRoad(String mMeshCode, Map<FrozenRoadDataCategory, byte[]> map) {
        for (Map.Entry<FrozenRoadDataCategory, byte[]> entry : map.entrySet()) {
            FrozenRoadDataCategory key = entry.getKey();
            byte[] value = entry.getValue();
            NTNvHeapMeshLoader heapMeshLoader = mHeapMeshLoaderMap.get(key);
            heapMeshLoader.push(mMeshCode, value);
        }
    }

    /**
     * Only the current loader's capacity is compared, but all loaders grow. For example, nine
     * visible meshes against capacity 1 makes every loader jump to 9. Capacity never shrinks.
     */
    private void resizeCache(int capacity) {
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader cache : mHeapMeshLoaderMap.values()) {
                cache.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * When hidden, without a condition, or with no mesh ids, the draw cache is unbound and nothing
     * is fetched. The callback is assumed to be a MapRenderer.
     */
    private void updateFrozenRoad(RenderCallback callback) {
        // 非表示時は処理を行わない
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        // メッシュIDが有効な場合のみ処理を行う
        String[] meshIds = ((MapRenderer) callback).meshIds;
        if (meshIds == null || meshIds.length == 0) {
            clearDrawCache();
            return;
        }

        // 対象のメッシュコードを取得
        List<String> meshCodeList = Arrays.asList(meshIds);
        // 指定された内容に応じてキャッシュ内に保持可能な容量を拡張する
        resizeCache(meshCodeList.size());
        // 画面範囲に含まれるデータがオンメモリに存在しない場合はフェッチを行う
        fetchFrozenRoadIfNeeded(meshCodeList);

        // 表示を変更する場合は参照を変更する
        if (mCurrentGridFrozenRoadTime != mDrawFrozenRoadTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawFrozenRoadTime);
            synchronized (mFrozenRoadLayer) {
                mFrozenRoadLayer.meshHolder.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentGridFrozenRoadTime = mDrawFrozenRoadTime;
        }
    }

    /**
     * 保持しているコンディションをクリアする
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 凍結情報の変換時刻を取得する
     *
     * @return 変換時刻
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 1時間毎の凍結情報の表示種別を取得する
     *
     * @return 表示対象の1時間毎の凍結情報
     */
    public FrozenRoadDataCategory getDrawGridFrozenRoadTime() {
        return mDrawFrozenRoadTime;
    }

    @Override
    public void init() {
        // The frozen-road layer is the renderer's routeGuideLayer. Every method using
        // mFrozenRoadLayer needs init to have run first.
        mFrozenRoadLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.routeGuideLayer;
        mDrawFrozenRoadTime = mCurrentGridFrozenRoadTime = FrozenRoadDataCategory.CURRENT_TIME;

        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentGridFrozenRoadTime);
        synchronized (mFrozenRoadLayer) {
            mFrozenRoadLayer.meshHolder.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed, while the loaders are still in the
        // map.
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
        // Stopping clears data but keeps the loaders, so drawing can resume without recreating
        // them.
        clearCache();
        super.onStop();
    }

    /**
     * 表示の条件を設定する<br>
     * null を設定すると現在保持しているキャッシュをクリアし何も表示しない状態にする
     *
     * @param condition 表示の条件
     */
    public synchronized void setCondition(final NTGridFrozenRoadCondition condition) {
        // Setting the same instance again does nothing. The old condition's listener is detached,
        // so it no longer drives this manager.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        if (condition != null) {
            condition.setStatusChangeListener(new NTGridFrozenRoadCondition.NTOnGridFrozenRoadStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean shouldClearCache) {
                    // The listener captures this condition. When asked, it clears caches before
                    // recoloring and invalidating.
                    if (shouldClearCache) {
                        // Invalidate前にクリアしないと意図しない表示が発生する
                        clearCache();
                    }
                    mFrozenRoadLayer.setColorMap(condition.getColorMap());
                    // 表示の更新を行う
                    invalidate();
                }
            });
            // Colors are applied right away instead of waiting for the first status change.
            mFrozenRoadLayer.setColorMap(condition.getColorMap());
        }

        // Invalidate前にクリアしないと意図しない表示が発生する
        clearCache();
        // 表示の更新を行う
        invalidate();
    }

    /**
     * 更新時刻を変更する
     *
     * @param date 変換時刻
     */
    public void setConvertDate(Date date) {
        // Every call clears all caches and redraws, even when the date is unchanged.
        mConvertDate = date;
        // Invalidate前にクリアしないと意図しない表示が発生する
        clearCache();
        // 表示の更新を行う
        invalidate();
    }

    /**
     * 1時間毎の凍結情報表示の更新を行う
     *
     * @param displayType 凍結情報表示種別
     */
    public void setGridDrawFrozenRoadTime(FrozenRoadDataCategory displayType) {
        // Clearing the draw cache nulls the bound category, so the next update binds the new
        // category's loader.
        clearDrawCache();
        mDrawFrozenRoadTime = displayType;
        // 表示の更新を行う
        invalidate();
    }

    /**
     * 1時間毎の凍結情報の変換時刻の通知を受けるリスナを設定する
     *
     * @param listener 変換時刻の変更を受け取るリスナ
     */
    public void setGridFrozenRoadConvertTimeListener(NTGridFrozenRoadConvertTimeListener listener) {
        mFrozenRoadConvertTimeListener = listener;
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, final RenderCallback callback) {
        super.updateCamera(gc, callback);
        updateFrozenRoad(callback);
    }

}
