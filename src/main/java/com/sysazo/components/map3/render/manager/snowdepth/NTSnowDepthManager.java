/*
 * Draws snow-depth meshes on the map. Each camera update checks the color condition, makes sure
 * the meta data (the conversion time) is current, then requests snow-depth data for each visible
 * mesh ID. The results go into one heap mesh loader per SnowDepthTime, and the layer renderer is
 * pointed at the loader of the selected time. A new conversion time clears every cache and is
 * reported to the listener. All calls on the layer renderer lock the layer object, and
 * setCondition with a non-null condition and updateSnowDepth use mSnowDepthLayer, which only init
 * assigns.
 */
package com.sysazo.components.map3.render.manager.snowdepth;

import traffic.regulation.SnowDepthLevel;
import traffic.regulation.SnowDepthTime;

import maplayer.SnowDepthLayer;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import android.graphics.Color;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthKey;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestResult;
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

/**
 * 路面積雪深マネージャ.
 */
public class NTSnowDepthManager extends NTAbstractGLManager {

    /**
     * Called with the parsed date when a fetched meta conversion time differs from the current
     * one; setConvertDate alone does not call it.
     */
    public interface NTSnowDepthConvertTimeListener {
        void onChange(Date date);
    }

    /** キャッシュ容量初期 */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /** フォーマットタイムゾーン */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * get*CacheData returns null when the data is not cached yet, and the add*RequestQueue calls
     * ask the loader to fetch it.
     */
    private INTSnowDepthLoader mSnowDepthLoader;

    private SnowDepthLayer mSnowDepthLayer;

    /**
     * Reads and writes the conversion time as digits from year to minute with no separators, in
     * the Tokyo zone set in the constructor; every use runs under this instance's lock.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    /** 積雪の色条件 */
    private NTSnowDepthCondition mCondition;

    /** ヒープメッシュローダ マップ */
    private final Map<SnowDepthTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /** ヒープメッシュローダ 現在描画中 */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /** 現在のConvertTime */
    private Date mConvertDate;

    /** 現在の積雪深時刻 */
    private SnowDepthTime mCurrentSnowDepthTime;

    /** セットすべき積雪深時刻 */
    private SnowDepthTime mDrawSnowDepthTime;

    /** 積雪深メタ情報キャッシュ */
    private NTSnowDepthMetaRequestResult mMetaResult;

    /**
     * Optional; may stay null, and is then simply not notified.
     */
    private NTSnowDepthConvertTimeListener mSnowDepthConvertTimeListener;

    /**
     * Builds one loader per SnowDepthTime value, each with capacity 1 until resizeCache grows it;
     * a null mCurrentSnowDepthTime means no loader has been handed to the layer, so clearDrawCache
     * leaves the layer alone.
     */
    public NTSnowDepthManager(MapManagerContext context, INTSnowDepthLoader snowDepthLoader) {
        super(context);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mSnowDepthLoader = snowDepthLoader;

        mHeapMeshLoaderMap = new EnumMap<>(SnowDepthTime.class);
        for (SnowDepthTime time : SnowDepthTime.values()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        mConvertDate = null;
        mCurrentSnowDepthTime = null;
        mDrawSnowDepthTime = SnowDepthTime.CURRENT_TIME;
    }

    @Override
    public void init() {
        mSnowDepthLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.snowDepthLayer;
        // Marks the current time as already installed, so the first updateSnowDepth does not set
        // the same loader again.
        mCurrentSnowDepthTime = SnowDepthTime.CURRENT_TIME;
        mDrawSnowDepthTime = SnowDepthTime.CURRENT_TIME;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawSnowDepthTime);
        synchronized (mSnowDepthLayer) {
            mSnowDepthLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Data is cleared before the loaders are destroyed and the map emptied; the manager cannot
        // load meshes afterwards.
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
        // Drops both the drawn data and all loaded mesh data, so every mesh is requested again on
        // the next camera update.
        clearCache();
        super.onStop();
    }

    /**
     * カメラ状態の更新.
     *
     * @param gl GL
     * @param renderHelper レンダリングヘルパー
     */
    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback renderHelper) {
        super.updateCamera(gl, renderHelper);
        updateSnowDepth(gl, renderHelper);
    }

    /**
     * Each failed guard clears only the layer's drawn data; loaded mesh data stays in the loaders.
     */
    private void updateSnowDepth(GraphicContext gl, RenderCallback renderHelper) {
        if (mCondition == null || !mCondition.isVisible()) {
            // 条件が指定されていない場合は表示しない
            clearDrawCache();
            return;
        }

        // 表示範囲にかかわらずメタキャッシュをとらえる
        fetchMetaRequestIfNeeded();

        if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid()) {
            // 変換時刻が未指定または不正の場合は取得しない
            clearDrawCache();
            return;
        }

        String[] meshIds = ((MapRenderer) renderHelper).meshIds;
        if (meshIds == null || meshIds.length == 0) {
            // メッシュが指定されていない場合は表示しない
            clearDrawCache();
            return;
        }

        List<String> meshArray = Arrays.asList(meshIds);
        // For example, with 9 visible meshes and a current loader of capacity 1, every loader is
        // raised to at least 9.
        resizeCache(meshArray.size());
        fetchSnowDepthIfNeeded(meshArray);
        // clearDrawCache sets mCurrentSnowDepthTime to null, so after any clear this branch
        // installs the selected time's loader again.
        if (mCurrentSnowDepthTime != mDrawSnowDepthTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawSnowDepthTime);
            synchronized (mSnowDepthLayer) {
                mSnowDepthLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentSnowDepthTime = mDrawSnowDepthTime;
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // A held result whose conversion time the loader reports as latest needs no lookup.
        if (mMetaResult != null && mSnowDepthLoader.isLatestMeta(mMetaResult.getMetaInfo().getConvertTime())) {
            // 最新のメタキャッシュなので取得しない
            return;
        }
        NTSnowDepthMetaRequestParam requestParam = new NTSnowDepthMetaRequestParam();
        NTSnowDepthMetaRequestResult requestResult = mSnowDepthLoader.getMetaCacheData(requestParam);
        if (requestResult != null) {
            // Same conversion time as the held result: keep it, so the caches are not cleared and
            // the listener is not called.
            if (mMetaResult != null && TextUtils.equals(
                    mMetaResult.getMetaInfo().getConvertTime(), requestResult.getMetaInfo().getConvertTime())) {
                // キャッシュが共通なので取得しない
                return;
            }
            mMetaResult = requestResult;

            // May change the conversion date, which clears all caches.
            loadSuccessConvertTime(mMetaResult.getMetaInfo().getConvertTime());
        } else {
            // Not cached yet: queue the request and keep the old result; the next camera update
            // looks again.
            mSnowDepthLoader.addMetaRequestQueue(requestParam);
        }
    }

    private void fetchSnowDepthIfNeeded(List<String> meshNames) {
        for (String meshName : meshNames) {
            // Only the installed loader is checked; loadSuccessSnowDepth fills the loaders of all
            // times at once.
            if (hasCache(meshName)) {
                // 同一IDのキャッシュがあるので取得しない
                continue;
            }

            // Without a conversion date the key carries a null conversion time.
            String convertTime = null;
            if (mConvertDate != null) {
                convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            }

            NTSnowDepthMainRequestParam requestParam =
                    new NTSnowDepthMainRequestParam(meshName, new NTSnowDepthKey(convertTime));
            NTSnowDepthMainRequestResult requestResult = getSnowDepthMainRequestResult(requestParam);
            if (requestResult != null) {
                // The mesh name comes from the result's own param, which may be the fallback param
                // built in getSnowDepthMainRequestResult.
                loadSuccessSnowDepth(
                        requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getSnowDepthData());
            } else {
                // The mesh stays missing until a later update finds its data in the cache.
                mSnowDepthLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    private boolean hasCache(String id) {
        return mCurrentHeapMeshLoader.hasCache(id);
    }

    private void resizeCache(int size) {
        // Only the current loader's capacity is compared, but every loader is raised.
        if (mCurrentHeapMeshLoader.getCapacity() < size) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(size);
            }
        }
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDrawCache() {
        if (mCurrentSnowDepthTime != null) {
            synchronized (mSnowDepthLayer) {
                mSnowDepthLayer.renderer.clearDataCache();
            }
            mCurrentSnowDepthTime = null;
        }
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * Splits one mesh's result by time, pushing each byte array into that time's loader under the
     * same mesh name.
     */
    private void loadSuccessSnowDepth(String meshName, Map<SnowDepthTime, byte[]> snowDepthData) {
        for (Map.Entry<SnowDepthTime, byte[]> entry : snowDepthData.entrySet()) {
            SnowDepthTime snowDepthTime = entry.getKey();
            byte[] value = entry.getValue();
            mHeapMeshLoaderMap.get(snowDepthTime).push(meshName, value);
        }
    }

    /**
     * A parse failure changes nothing; a first or different date goes through setConvertDate, then
     * to the listener.
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            // 変換時刻は JST
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mSnowDepthConvertTimeListener != null) {
                    mSnowDepthConvertTimeListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // 変換時刻が解析できない場合は無視する
        }
    }

    /**
     * First tries the key with the current conversion time. If that misses and a conversion date
     * is known, it tries the key without one, and accepts that entry only when its conversion time
     * equals mConvertDate. Otherwise the date moves to the cached time, caches are cleared and
     * null is returned, so the caller queues the request built with the old time. Any exception
     * while parsing gives null.
     */
    private NTSnowDepthMainRequestResult getSnowDepthMainRequestResult(
            NTSnowDepthMainRequestParam param) {
        NTSnowDepthMainRequestResult requestResult = mSnowDepthLoader.getMainCacheData(param);
        if (requestResult != null) {
            return requestResult;
        }

        // With no conversion date there is nothing to compare the fallback's time against.
        if (mConvertDate == null) {
            return null;
        }
        // 指定キャッシュがない場合、convertTimeがnullでキャッシュがあれば利用出来る
        NTSnowDepthMainRequestResult convertTimeCheckResult = mSnowDepthLoader.getMainCacheData(
                new NTSnowDepthMainRequestParam(param.getMeshName()
                        , new NTSnowDepthKey()));
        if (convertTimeCheckResult == null) {
            return null;
        }

        // 現在の変換時刻とキャッシュの変換時刻が合致するかのチェック
        try {
            // 変換時刻は JST
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTimeCheckResult.getMainInfo().getConvertTime());
            if (!mConvertDate.equals(date)) {
                // This clears the caches in the middle of the fetch loop, so meshes pushed earlier
                // in that loop are dropped too.
                setConvertDate(date);
                return null;
            }
            return convertTimeCheckResult;
        } catch (Exception ignore) {
        }
        return null;
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    public SnowDepthTime getDrawSnowDepthTime() {
        return mDrawSnowDepthTime;
    }

    /**
     * 色条件のクリア.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 色条件の設定.
     *
     * @param condition 色条件
     */
    public synchronized void setCondition(NTSnowDepthCondition condition) {
        // Setting the same instance again is a no-op and does not clear caches.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            // Detaches the old condition so its status changes no longer clear this manager's
            // caches.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            // When visibility changes, all caches are dropped; in every case the 3D flag and the
            // color of each level are set again, split into alpha, red, green and blue, and a
            // redraw is requested.
            mCondition.setStatusChangeListener(isInvisibleStatusChanged -> {
                if (isInvisibleStatusChanged) {
                    clearCache();
                }
                // 見た目の条件を設定
                synchronized (mSnowDepthLayer) {
                    mSnowDepthLayer.renderer.switch3D(mCondition.is3D());
                }
                for (Map.Entry<SnowDepthLevel, Integer> entry : condition.getColorMap().entrySet()) {
                    final int color = entry.getValue();
                    synchronized (mSnowDepthLayer) {
                        mSnowDepthLayer.renderer.setColor(entry.getKey().index,
                                Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                    }
                }
                invalidate();
            });

            // 見た目の条件を設定
            synchronized (mSnowDepthLayer) {
                mSnowDepthLayer.renderer.switch3D(mCondition.is3D());
            }
            for (Map.Entry<SnowDepthLevel, Integer> entry : condition.getColorMap().entrySet()) {
                final int color = entry.getValue();
                synchronized (mSnowDepthLayer) {
                    mSnowDepthLayer.renderer.setColor(entry.getKey().index,
                            Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        }

        // Forgets the meta result so the next update fetches it again.
        mMetaResult = null;

        clearCache();
        invalidate();
    }

    /**
     * Cached meshes are keyed by the formatted conversion time, so any change of date clears both
     * drawn and loaded data.
     */
    public synchronized void setConvertDate(Date convertDate) {
        mConvertDate = convertDate;
        clearCache();
        invalidate();
    }

    /**
     * Clearing first sets mCurrentSnowDepthTime to null, so the next update installs the loader
     * even when the same time is chosen again; unlike most setters, this one does not lock the
     * instance.
     */
    public void setDrawSnowDepthTime(SnowDepthTime drawSnowDepthTime) {
        clearDrawCache();
        mDrawSnowDepthTime = drawSnowDepthTime;
        invalidate();
    }

    public void setSnowDepthConvertTimeListener(NTSnowDepthConvertTimeListener listener) {
        mSnowDepthConvertTimeListener = listener;
    }
}
