/*
 * Manages the thunder data drawn on the map's GL layer. On each camera update it checks the
 * condition and fetches meta info. For every visible mesh it then uses the current cache, falls
 * back to the loader's cached results, or else queues a request. Fetched results are split by time
 * key into one mesh loader per BookmarkDeleteDaoImpl constant, and the layer renderer is bound to
 * the loader of the draw time. mThunderLayer and mCurrentHeapMeshLoader are only assigned in init,
 * so calls that reach them need init first; renderer calls are made while holding the
 * mThunderLayer monitor.
 */
package com.sysazo.components.map3.render.manager.thunder;

import traffic.regulation.BookmarkDeleteDaoImpl;
import traffic.regulation.SeverityLevel;

import app.map.MapManagerContext;
import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import layer.ThunderLayer;

import android.graphics.Color;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderKey;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestResult;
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
 * 雷情報管理クラス。
 */
public class NTThunderManager extends NTAbstractGLManager {

    /**
     * キャッシュ容量のデフォルト値。
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Used for both formatting and parsing, so the yyyyMMddHHmm convert-time strings are read and
     * written as Asia/Tokyo wall time.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * 雷情報データ取得管理クラス。
     */
    private INTThunderLoader mThunderLoader;
    /**
     * 雷情報取得変換時刻チェンジ通知リスナー。
     */
    private NTThunderConvertTimeListener mThunderConvertTimeListener;

    /**
     * 雷情報取得時刻毎のキャッシュ。
     */
    private final Map<BookmarkDeleteDaoImpl, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    /**
     * 現在キャッシュ。
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * GLレイヤ。
     */
    private ThunderLayer mThunderLayer;

    /**
     * 現在描画している雷情報時刻。
     */
    private BookmarkDeleteDaoImpl mCurrentThunderTime;

    /**
     * 描画しようとしている雷情報時刻。
     */
    private BookmarkDeleteDaoImpl mDrawThunderTime;

    /**
     * 雷変換時刻用フォーマッタ。
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    /**
     * 雷変換時刻。
     */
    private Date mConvertDate;

    /**
     * 雷情報のコンディション。
     */
    private NTThunderCondition mCondition;

    /**
     * Latest meta result. It is null until fetched, and setCondition resets it to force a new
     * fetch on the next update.
     */
    private NTThunderMetaRequestResult mMetaResult;

    /**
     * コンストラクタ。
     *
     * @param mapGLContext マネージャーにアクセスするためのコンテキスト
     */
    public NTThunderManager(MapManagerContext mapGLContext, INTThunderLoader loader) {
        super(mapGLContext);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mThunderLoader = loader;
        // One loader is created per enum constant up front, so lookups by time return a loader
        // until destroyCache empties the map.
        mHeapMeshLoaderMap = new EnumMap<BookmarkDeleteDaoImpl, NTNvHeapMeshLoader>(BookmarkDeleteDaoImpl.class);
        for (BookmarkDeleteDaoImpl thunderTime : BookmarkDeleteDaoImpl.values()) {
            mHeapMeshLoaderMap.put(thunderTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        // A null current time means nothing is bound to the renderer yet; the draw time defaults
        // to the current time.
        mCurrentThunderTime = null;
        mDrawThunderTime = BookmarkDeleteDaoImpl.CURRENT_TIME;
    }

    /**
     * 雷オン条件をクリアする。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 雷変換時刻を設定する。
     *
     * @param convertDate 変換時刻。
     */
    public void setConvertDate(Date convertDate) {
        // Cached data belongs to the previous convert time, so both caches are dropped before a
        // redraw is requested. Also called internally when a fetch reports a different convert
        // time.
        mConvertDate = convertDate;
        clearCache();
        invalidate();
    }

    /**
     * 雷変換時刻を取得する。
     *
     * @return 設定されている雷変換時刻。
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 雷情報データを描画する時刻を設定する。
     *
     * @param time 設定する時刻。
     */
    public void setDrawThunderTime(BookmarkDeleteDaoImpl time) {
        // Clearing the draw cache nulls mCurrentThunderTime, so the next updateThunder sees a
        // mismatch with the new draw time and rebinds the renderer to that time's loader.
        clearDrawCache();
        mDrawThunderTime = time;
        invalidate();
    }

    /**
     * 雷情報データを描画する時刻を取得する。
     *
     * @return 雷の描画時刻。
     */
    public BookmarkDeleteDaoImpl getDrawThunderTime() {
        return mDrawThunderTime;
    }

    @Override
    public void init() {
        // Requires eventHolder to be a MapRenderer; the thunder layer is read from the renderer's
        // trainLayer field.
        mThunderLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.trainLayer;
        mCurrentThunderTime = BookmarkDeleteDaoImpl.CURRENT_TIME;
        mDrawThunderTime = BookmarkDeleteDaoImpl.CURRENT_TIME;
        // The renderer starts bound to the CURRENT_TIME loader, which matches mCurrentThunderTime
        // set just above.
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawThunderTime);
        synchronized (mThunderLayer) {
            mThunderLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, RenderCallback drawCallback) {
        super.updateCamera(graphicContext, drawCallback);

        // Runs under this manager's monitor after the base camera update, so the fetches and cache
        // changes cannot interleave with other synchronized methods.
        updateThunder(graphicContext, drawCallback);
    }

    @Override
    public synchronized void onDestroy() {
        // Data is cleared before the loaders are destroyed; afterwards the map is empty and
        // lookups by time return null.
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
        // Unlike onDestroy, only cached contents are cleared here and the loaders stay usable.
        clearCache();
        super.onStop();
    }

    /**
     * 雷描画の条件設定。
     *
     * @param ntThunderCondition 条件
     */
    public synchronized void setCondition(final NTThunderCondition ntThunderCondition) {
        // The check uses reference equality, so only the identical instance is skipped. Otherwise
        // the old condition's listener is detached so it no longer drives this manager.
        if (mCondition == ntThunderCondition) {
            return;
        }
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = ntThunderCondition;
        if (ntThunderCondition != null) {
            ntThunderCondition.setStatusChangeListener(new NTThunderCondition.NTOnThunderStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean onlyDisable) {
                    // When onlyDisable is true, the caches are dropped. The 3D mode and colours
                    // are reapplied in every case, then a redraw is requested.
                    if (onlyDisable) {
                        // キャッシュを削除する。
                        clearCache();
                    }
                    synchronized (mThunderLayer) {
                        mThunderLayer.renderer.switch3D(mCondition.is3D());
                    }
                    for (Map.Entry<SeverityLevel, Integer> entry : ntThunderCondition.getColorMap().entrySet()) {
                        final Integer color = entry.getValue();
                        synchronized (mThunderLayer) {
                            // Each colour is split into ARGB components with Color, and the
                            // severity level's code selects which slot the renderer sets.
                            mThunderLayer.renderer.setColor(entry.getKey().code, Color.alpha(color),
                                    Color.red(color), Color.green(color), Color.blue(color));
                        }
                    }
                    invalidate();
                }
            });
            // Applies the same 3D mode and colours right away, without waiting for the first
            // status change.
            synchronized (mThunderLayer) {
                mThunderLayer.renderer.switch3D(mCondition.is3D());
            }
            for (Map.Entry<SeverityLevel, Integer> entry : ntThunderCondition.getColorMap().entrySet()) {
                final Integer color = entry.getValue();
                synchronized (mThunderLayer) {
                    mThunderLayer.renderer.setColor(entry.getKey().code, Color.alpha(color),
                            Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        }

        // Runs for null as well. The meta and caches are reset so that data is refetched under the
        // new condition.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    /**
     * 描画に必要なキャッシュの容量を設定する。
     *
     * @param demandCapacity 必要な容量
     */
    private void resizeCache(int demandCapacity) {
        // Every loader starts at capacity 1 and all are grown together, so checking the current
        // one decides for all. For example, 12 visible meshes at capacity 1 calls
        // jumpUpCapacity(12) on every loader.
        if (mCurrentHeapMeshLoader.getCapacity() < demandCapacity) {
            for (NTNvHeapMeshLoader cache : mHeapMeshLoaderMap.values()) {
                cache.jumpUpCapacity(demandCapacity);
            }
        }
    }

    /**
     * 雷描画変換時刻が変更された際に呼ばれるリスナを設定する。
     *
     * @param listener 雷描画変換時刻が変更された際に呼ばれるリスナ
     */
    public void setThunderConvertTimeListener(NTThunderConvertTimeListener listener) {
        mThunderConvertTimeListener = listener;
    }

    /**
     * 雷の更新処理。
     *
     * @param drawCallback 描画用コールバック
     */
    private void updateThunder(GraphicContext graphicContext, RenderCallback drawCallback) {
        // 雷描画が可能ではない場合はクリア処理して終了。
        if (mCondition == null || !mCondition.isVisible()) {
            // Only the renderer's draw data is cleared here; the per-time data caches are kept for
            // when drawing resumes.
            clearDrawCache();
            return;
        }
        // メタ情報の取得
        fetchMetaRequestIfNeeded();
        // Nothing is drawn without valid meta info; a missing meta result will have been queued by
        // fetchMetaRequestIfNeeded.
        if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid()) {
            clearDrawCache();
            return;
        }
        // 可視メッシュの取得
        String[] visibleMeshIds = ((MapRenderer) drawCallback).meshIds;
        // Visible mesh ids come from casting the callback to MapRenderer.
        if (visibleMeshIds == null || visibleMeshIds.length == 0) {
            clearDrawCache();
            return;
        }
        // 雷情報の取得
        List<String> visibleMeshIdList = Arrays.asList(visibleMeshIds);
        // Capacity is raised before fetching so that every visible mesh can be held at once.
        resizeCache(visibleMeshIdList.size());
        fetchThunderIfNeeded(visibleMeshIdList);
        // 描画雷時刻が変わった場合はメッシュローダーを切り替える。
        if (mCurrentThunderTime != mDrawThunderTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawThunderTime);
            synchronized (mThunderLayer) {
                mThunderLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            // The switch happens after fetching, and a null mCurrentThunderTime (left by
            // clearDrawCache) also forces a rebind.
            mCurrentThunderTime = mDrawThunderTime;
        }
    }

    /**
     * A fetch happens only when there is no meta or the loader says the held convert time is not
     * the latest. A cache hit replaces the result only if its convert time differs
     * (TextUtils.equals treats two nulls as equal). A miss queues a request whose result is picked
     * up on a later update.
     */
    private void fetchMetaRequestIfNeeded() {
        // メタ情報が無い、または最新でない場合は取得しに行く
        if (mMetaResult == null || !mThunderLoader.isLatestMeta(mMetaResult.getMetaInfo().getConvertTime())) {
            // キャッシュが無ければ取得キューに追加する
            final NTThunderMetaRequestParam requestParam = new NTThunderMetaRequestParam();
            final NTThunderMetaRequestResult requestResult = mThunderLoader.getMetaCacheData(requestParam);
            if (requestResult != null) {
                // 前回と変換時刻が変更された場合は情報を更新する
                if (mMetaResult == null || !TextUtils.equals(mMetaResult.getMetaInfo().getConvertTime(), requestResult.getMetaInfo().getConvertTime())) {
                    mMetaResult = requestResult;
                }
            } else {
                mThunderLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    private void fetchThunderIfNeeded(List<String> fetchMeshList) {
        // 全てのメッシュ分だけループ
        String meshName;
        for (int i = 0, n = fetchMeshList.size(); i < n; i++) {
            meshName = fetchMeshList.get(i);
            if (!hasCache(meshName)) {
                // 変換時刻をキーにして雷情報を取得する
                String convertTime = null;
                if (mConvertDate != null) {
                    // With no convert date the key is built from a null time string.
                    convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
                }
                final NTThunderMainRequestParam requestParam = new NTThunderMainRequestParam(meshName, new NTThunderKey(convertTime));
                final NTThunderMainRequestResult requestResult = getThunderMainRequestResult(requestParam);
                if (requestResult != null) {
                    // The convert time is handled first because it may call setConvertDate and
                    // clear every cache. Pushing the data afterwards keeps the new data from being
                    // cleared with the old.
                    loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                    // The mesh name is taken from the result's own request parameter.
                    loadSuccessThunder(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getThunderData());
                } else {
                    // 取得キューへの追加。
                    mThunderLoader.addMainRequestQueue(requestParam);
                }
            }
        }
    }

    /**
     * 雷情報キャッシュの取得処理。
     *
     * @param requestParam リクエストパラメータ
     * @return 雷情報キャッシュ取得結果、キャッシュが無かった場合はnull
     */
    private NTThunderMainRequestResult getThunderMainRequestResult(NTThunderMainRequestParam requestParam) {
        // メッシュコードと変換時刻で検索を行う。
        final NTThunderMainRequestResult result = mThunderLoader.getMainCacheData(requestParam);
        // The first lookup uses the exact mesh and convert-time key. If it misses and a convert
        // date is set, the lookup is retried with a key that has no time.
        if (result != null) {
            return result;
        }
        // 見つからなかった場合は最新情報のみを取得
        if (mConvertDate != null) {
            final NTThunderMainRequestResult latestResult = mThunderLoader.getMainCacheData(new NTThunderMainRequestParam(requestParam.getMeshName(), new NTThunderKey()));
            if (latestResult != null) {
                try {
                    // If the latest result's time equals mConvertDate it is used. Otherwise the
                    // convert date moves to it (say from 12:00 to 12:10), the caches are cleared
                    // and null is returned, so the caller queues the param still keyed to 12:00.
                    // Unlike loadSuccessConvertTime, this path does not notify the listener.
                    final Date latestConvertDate = CONVERT_TIME_DATE_FORMATTER.parse(latestResult.getMainInfo().getConvertTime());
                    // 変換時刻が一致した場合のみ結果を返す。
                    if (mConvertDate.equals(latestConvertDate)) {
                        return latestResult;
                    } else {
                        setConvertDate(latestConvertDate);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Also reached when parsing fails, since any exception is ignored.
        return null;
    }

    /**
     * キャッシュの有無を確認する。
     *
     * @param meshName メッシュ名
     * @return キャッシュが取得可能ならtrue
     */
    private boolean hasCache(String meshName) {
        // Only the loader currently bound for drawing is checked, not the other times' loaders.
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    /**
     * 雷情報変換時刻の更新を行う。
     *
     * @param convertTime 取得した変換時刻
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            // An unparsable time throws ParseException, which is ignored, so mConvertDate and the
            // caches stay unchanged.
            final Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            // 存在する変換時刻と違う値の場合は更新する。
            if (mConvertDate == null || convertDate.compareTo(mConvertDate) != 0) {
                setConvertDate(convertDate);
                // The listener is read into a local once. It is called while this manager's
                // monitor is held, after the caches have already been cleared.
                NTThunderConvertTimeListener listener = mThunderConvertTimeListener;
                // リスナーに変更を通知する。
                if (listener != null) {
                    listener.onChange(convertDate);
                }
            }
        } catch (ParseException ignored) {
        }
    }

    /**
     * 雷情報取得成功時の処理。
     *
     * @param key  取得した雷情報のキー
     * @param data 雷情報
     */
    private void loadSuccessThunder(String key, Map<BookmarkDeleteDaoImpl, byte[]> data) {
        // Each time entry goes to that time's loader; loaders for times absent from the data are
        // left untouched.
        for (Map.Entry<BookmarkDeleteDaoImpl, byte[]> entry : data.entrySet()) {
            BookmarkDeleteDaoImpl time = entry.getKey();
            byte[] thunder = entry.getValue();
            mHeapMeshLoaderMap.get(time).push(key, thunder);
        }
    }

    public interface NTThunderConvertTimeListener {

        /**
         * 取得により時刻が変更された際に呼ばれる。
         *
         * @param convertDate 変更後の雷変換時刻
         */
        void onChange(Date convertDate);
    }

    /**
     * 雷描画キャッシュとデータキャッシュをクリアする。
     */
    private void clearCache() {
        // The draw cache is cleared first so the renderer is unbound before the data it shows is
        // cleared.
        clearDrawCache();
        clearDataCache();
    }

    /**
     * 雷描画キャッシュをクリアする。
     */
    private synchronized void clearDrawCache() {
        // This acts only when something is bound. Nulling the current time makes the next update
        // rebind the renderer.
        if (mCurrentThunderTime != null) {
            synchronized (mThunderLayer) {
                mThunderLayer.renderer.clearDataCache();
            }
            mCurrentThunderTime = null;
        }
    }

    /**
     * 雷データキャッシュをクリアする。
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader cache : mHeapMeshLoaderMap.values()) {
            cache.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 雷キャッシュを破棄する。
     */
    private synchronized void destroyCache() {
        // Each loader is destroyed, then the map is emptied, so later lookups by time return null.
        for (NTNvHeapMeshLoader cache : mHeapMeshLoaderMap.values()) {
            cache.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

}
