/*
 * Draws customized routes on the map's route overlay, driven by the camera on every frame. Each
 * frame turns the visible area into mesh IDs, maps meshes to route IDs through a loader and an LRU
 * cache, and maps route IDs to segments built from shape GeoJSON. It then adds and removes
 * segments on the overlay so that the overlay shows exactly the wanted segments that are already
 * built. Data missing from a loader's cache is queued as a request and looked up again on a later
 * frame. Parsing runs one task at a time on a background thread, which calls invalidate when done.
 * Changing the condition, its line info or the meta serial clears everything built.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import app.map.MapManagerContext;
import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.customizedroute.tool.NTCustomizedRoutePainterHolder;
import com.sysazo.components.map3.render.manager.customizedroute.type.NTCustomizedRouteMainLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.map.cache.LruCache2;

import app.route.render.RouteSegmentOverlay;
import app.route.render.RouteLocationSegment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ルート表示のマネージャクラス.
 */
public class NTCustomizedRouteManager extends NTAbstractGLManager {

    /** 縮尺度の下限値 */
    private static final int MIN_SCALE = 1;

    //---------------------------------------------------
    // ルート情報
    //---------------------------------------------------

    /** ルート情報ローダ */
    private final INTCustomizedRouteInfoLoader mCustomizedRouteInfoLoader;

    //---------------------------------------------------
    // ルート形状
    //---------------------------------------------------

    /** 回送線形状ローダ */
    private final INTCustomizedRouteShapeLoader mCustomizedRouteShapeLoader;

    //---------------------------------------------------
    // メッシュ関連
    //---------------------------------------------------

    /** デフォルトのメッシュキャッシュサイズ */
    private static final int DEFAULT_MESH_CACHE_CAPACITY = 128;

    //---------------------------------------------------
    // 変数
    //---------------------------------------------------

    /** 描画対象のメッシュ更新用カメラ */
    private NTNvCamera mRouteCamera;

    /** 「メッシュID-ルートID群」のキャッシュ */
    private final LruCache2<String, LinkedHashSet<String>> mRouteInfoCache;

    /** 「ルートID-回送線セグメント」のキャッシュ */
    private final LruCache2<String, RouteLocationSegment> mRouteSegmentCache;

    //---------------------------------------------------
    // 変数(状態)
    //---------------------------------------------------

    /** 回送線セグメントモデル作成処理がビジーか */
    private volatile boolean mIsCreateBusy;

    //---------------------------------------------------
    // 変数(描画)
    //---------------------------------------------------

    /** 最初(or再取得)に取得したメタデータ */
    private NTCustomizedRouteShapeMetaRequestResult mMetaResult;

    /** 設定されたルートライン情報 */
    private NTCustomizedRouteLineInfo mUpdateRouteLineInfo;

    /** ラインのペインター保持 */
    private NTCustomizedRoutePainterHolder mPainterHolder;

    //---------------------------------------------------
    // 変数(ステータス)
    //---------------------------------------------------

    /** 現在の表示条件 */
    private NTCustomizedRouteCondition mCondition;

    //---------------------------------------------------
    // カスタマイズルートセグメント
    //---------------------------------------------------

    /** 求めたセグメントデータを置くレイヤー */
    private RouteSegmentOverlay mCustomizedRouteLayer;

    /** 次に抹消するセグメント */
    private Set<RouteLocationSegment> mRemoveSegmentList;

    /** 次に追加するセグメント */
    private Set<RouteLocationSegment> mAddSegmentList;

    /** セグメントモデル作成用ExecutorService */
    private final ExecutorService mCreateExecutor;

    /** セグメントモデル作成JSONタスクリスト */
    private LinkedList<NTCustomizedRouteMainLoadTask> mCreateTaskList;

    /** セグメントモデル抹消処理用の表示中の要素リスト */
    private Set<RouteLocationSegment> mShowSegmentList;

    /** セグメントモデル作成処理中のタスク */
    private NTCustomizedRouteMainLoadTask mCreatingTask;

    /**
     * Both caches start with room for 128 entries. The overlay is attached later, in init.
     */
    public NTCustomizedRouteManager(final MapManagerContext managerContext,
                                    final INTCustomizedRouteInfoLoader loader,
                                    final INTCustomizedRouteShapeLoader shapeLoader) {
        super(managerContext);

        mCustomizedRouteInfoLoader = loader;
        mCustomizedRouteShapeLoader = shapeLoader;

        mRouteInfoCache = new LruCache2<>(DEFAULT_MESH_CACHE_CAPACITY);
        mRouteSegmentCache = new LruCache2<>(DEFAULT_MESH_CACHE_CAPACITY);
        // An evicted segment is destroyed at the moment the LRU cache drops it.
        mRouteSegmentCache.setListener(new LruCache2.EvictionListener<String, RouteLocationSegment>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, RouteLocationSegment> entry) {
                entry.getValue().destroy();
            }
        });

        mPainterHolder = new NTCustomizedRoutePainterHolder();

        mRouteCamera = new NTNvCamera();

        mRemoveSegmentList = new HashSet<>();
        mAddSegmentList = new HashSet<>();
        // A single-thread executor runs at most one parse at a time, and the busy flag keeps at
        // most one job queued.
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mShowSegmentList = new HashSet<>();
    }

    //---------------------------------------------------
    // パブリック
    //---------------------------------------------------

    /**
     * マネージャの表示更新処理.
     *
     * @param mapGLContext 描画コンテキスト
     * @param mapGLCanvas  カメラのコールバック
     */
    @Override
    public synchronized void updateCamera(final GraphicContext mapGLContext, final RenderCallback mapGLCanvas) {
        // This method is synchronized, so frame updates, condition changes and the background
        // commit in createRouteSegment exclude one another.
        updateCustomizedRoute(mapGLContext, mapGLCanvas);
    }

    /**
     * 状態の変更通知：初期化.
     */
    @Override
    public void init() {
        // The overlay must be set before any frame update or onDestroy, because those synchronize
        // on it, and synchronizing on null throws NullPointerException.
        mCustomizedRouteLayer = ((MapRenderer) mMapGLContext.eventHolder).crowdLayer;
    }

    /**
     * 状態の変更通知：一時停止.
     */
    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    /**
     * 状態の変更通知：停止.
     */
    @Override
    public synchronized void onStop() {
        // Dropping the caches on stop means routes are rebuilt from the loader caches on the next
        // frame.
        clearCache();
        super.onStop();
    }

    /**
     * 状態の変更通知：アンロード.
     */
    @Override
    public synchronized void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    /**
     * 状態の変更通知：オブジェクト破棄.
     */
    @Override
    public synchronized void onDestroy() {
        // Painters are removed from the overlay before the holder disposes them. Shutting down the
        // executor makes tryCreateRouteSegment stop submitting work.
        synchronized (mCustomizedRouteLayer) {
            mCustomizedRouteLayer.painters.clear();
        }
        mPainterHolder.dispose(null);
        mRouteCamera.destroy();
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * ルート条件を設定します.
     *
     * @param condition ルート条件
     */
    public synchronized void setCondition(final NTCustomizedRouteCondition condition) {
        // The same object returns early, so caches survive. Replacing a condition detaches the old
        // one's listener, so its changes no longer reach this manager.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            mCondition.setOnCustomizedRouteStatusChangeListener(null);
        }

        mCondition = condition;

        if (mCondition != null) {
            mCondition.setOnCustomizedRouteStatusChangeListener(new NTCustomizedRouteCondition.NTOnCustomizedRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(final boolean isNeedUpdateData) {
                    // True comes from a line info change: the new info is stored for a painter
                    // rebuild on the next frame, and all built data is dropped under the manager
                    // lock. False, from a visibility change, only requests a redraw.
                    if (isNeedUpdateData) {
                        synchronized (NTCustomizedRouteManager.this) {
                            mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
                            clearCache();
                        }
                    }
                    invalidate();
                }
            });
            // A non-null pending line info makes the next frame create painters for this
            // condition.
            mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
        }

        // Forgetting the meta forces a fresh meta lookup. Together with clearCache, this keeps any
        // segment of the previous condition from being shown again.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    /**
     * 登録されたルート条件を破棄します.
     */
    public synchronized void clearCondition() {
        // After this, every frame returns at the null check without drawing any segments.
        setCondition(null);
    }

    //---------------------------------------------------
    // ルート表示更新
    //---------------------------------------------------

    /**
     * 表示更新処理.
     *
     * @param context  描画コンテキスト
     * @param callback カメラのコールバック
     */
    private void updateCustomizedRoute(final GraphicContext context, final RenderCallback callback) {
        // With no condition, the frame returns without touching the overlay.
        if (mCondition == null) {
            return;
        }
        MapRenderer renderer = (MapRenderer) callback;
        final float zoom = renderer.viewport.getTileZoomLevel();
        // When the route is hidden or the zoom is out of range, shown segments are taken off the
        // overlay but the caches stay, so showing the route again reuses them.
        if (!mCondition.isVisible() || !mCondition.isValidZoom(zoom)) {
            clearShowItems();
            return;
        }

        mRouteCamera.set(renderer.viewport);
        // The mesh scale is capped at MIN_SCALE: a camera scale of 3 becomes 1, while 0 or 1 stays
        // as is.
        int scale = mRouteCamera.getMeshScale();
        if (scale > MIN_SCALE) {
            scale = MIN_SCALE;
        }
        // Re-derives the scale info at the same tile zoom level with the capped scale before the
        // mesh IDs are computed.
        mRouteCamera.setScaleInfoByTileZoomLevel(mRouteCamera.getTileZoomLevel(), scale);

        String[] meshArray = mRouteCamera.calcMeshArray();
        // With no visible meshes, nothing can be wanted, so shown segments are removed.
        if (meshArray == null || meshArray.length == 0) {
            clearShowItems();
            return;
        }

        fetchMetaRequestIfNeeded();
        // Until a meta result exists, the frame stops here and leaves the overlay as it is; the
        // lookup is repeated on the next frame.
        if (mMetaResult == null) {
            return;
        }

        // Pending line info is turned into painters once: the old ones are disposed with this
        // frame's context, and the overlay's painter list is replaced under the overlay lock.
        if (mUpdateRouteLineInfo != null) {
            mPainterHolder.dispose(context);
            mPainterHolder.createPainter(mUpdateRouteLineInfo);

            synchronized (mCustomizedRouteLayer) {
                mCustomizedRouteLayer.painters.clear();
                mCustomizedRouteLayer.painters.addAll(mPainterHolder.getPainterList());
            }

            mUpdateRouteLineInfo = null;
        }

        List<String> routeIdRequestMeshList = new ArrayList<>();
        HashSet<String> routeIdSet = new HashSet<>();
        // Example: meshes A and B, with A cached as {r1, r2}, give routeIdSet {r1, r2} and request
        // list [B].
        for (String meshId : meshArray) {
            if (mRouteInfoCache.containsKey(meshId)) {
                routeIdSet.addAll(mRouteInfoCache.get(meshId));
            } else {
                routeIdRequestMeshList.add(meshId);
            }
        }

        // Gives each cache the number of entries this frame needs (visible meshes and wanted
        // routes).
        mRouteInfoCache.jumpUpCapacity(meshArray.length);
        mRouteSegmentCache.jumpUpCapacity(routeIdSet.size());

        // Meshes filled in here add route IDs only from the next frame, because routeIdSet has
        // already been built.
        fetchRouteInfoIfNeeded(routeIdRequestMeshList);
        updateRouteSegment(routeIdSet);
    }

    /**
     * 回送セグメントデータがない場合のリクエスト準備.
     *
     * @param routeIdSet ルートID群
     */
    private void updateRouteSegment(final HashSet<String> routeIdSet) {
        List<String> routeIdRequest = new ArrayList<>();

        // The remove set starts as everything shown, and the add set collects the wanted segments
        // that are already built.
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowSegmentList);
        mAddSegmentList.clear();

        for (final String routeId : routeIdSet) {
            RouteLocationSegment segment = mRouteSegmentCache.get(routeId);

            // キャッシュがない場合はサーバにリクエスト
            if (segment == null) {
                // 作成待ちタスクがない場合のみ
                if (!hasCreateData(routeId)) {
                    // A route with neither a segment nor a pending task is requested once; if a
                    // task is pending, the route waits for that task.
                    routeIdRequest.add(routeId);
                }
                continue;
            }

            mAddSegmentList.add(segment);
        }

        // 表示中にも関わらず、対象から外れてしまったセグメントを表示リストから消す
        mRemoveSegmentList.removeAll(mAddSegmentList);

        // 既に表示中のセグメントは追加対象から除く
        mAddSegmentList.removeAll(mShowSegmentList);

        // Example: shown {s1, s2} and wanted {s2, s3} give remove {s1} and add {s3}; the overlay
        // is edited under its own lock.
        for (final RouteLocationSegment segment : mRemoveSegmentList) {
            synchronized (mCustomizedRouteLayer) {
                mCustomizedRouteLayer.segments.remove(segment);
            }
        }
        for (final RouteLocationSegment segment : mAddSegmentList) {
            synchronized (mCustomizedRouteLayer) {
                mCustomizedRouteLayer.segments.add(segment);
            }
        }

        // 表示中の回送線セグメントを更新
        mShowSegmentList.removeAll(mRemoveSegmentList);
        // The shown set now equals the wanted built segments, {s2, s3} in the example.
        mShowSegmentList.addAll(mAddSegmentList);

        // Shape lookups run first, so a cache hit turned into a task here can start parsing on
        // this same frame.
        fetchRouteShapeIfNeeded(routeIdRequest);
        tryCreateRouteSegment();
    }

    /**
     * セグメントデータのリクエスト準備.
     *
     * @param routeIdRequestList ルートID群
     */
    private void fetchRouteShapeIfNeeded(final List<String> routeIdRequestList) {
        for (final String routeId : routeIdRequestList) {
            final NTCustomizedRouteShapeMainRequestParam param = new NTCustomizedRouteShapeMainRequestParam(routeId);
            NTCustomizedRouteShapeMainRequestResult result = mCustomizedRouteShapeLoader.getMainCacheData(param);

            if (result != null) {
                // A shape already in the loader's cache becomes a parse task, appended after any
                // pending ones.
                mCreateTaskList.add(new NTCustomizedRouteMainLoadTask(0L, result));
                continue;
            }

            // On a cache miss the request is queued; a later frame repeats the lookup, because the
            // route still has no segment and no task.
            mCustomizedRouteShapeLoader.addMainRequestQueue(param);
        }
    }

    //---------------------------------------------------
    // サーバへのリクエスト
    //---------------------------------------------------

    /**
     * ルートリクエストを行う.
     *
     * @param meshList メッシュID群
     */
    private void fetchRouteInfoIfNeeded(final List<String> meshList) {
        for (final String meshId : meshList) {
            final NTCustomizedRouteInfoMainRequestParam param = new NTCustomizedRouteInfoMainRequestParam(meshId);
            NTCustomizedRouteInfoMainRequestResult result = mCustomizedRouteInfoLoader.getMainCacheData(param);

            if (result != null) {
                // The route IDs keep the loader's order and are stored under the mesh name taken
                // from the result's own request parameter.
                final LinkedHashSet<String> routeIdSet = new LinkedHashSet<>(result.getMainInfo().getRouteIdList());
                mRouteInfoCache.put(result.getRequestParam().getMeshName(), routeIdSet);
                continue;
            }

            mCustomizedRouteInfoLoader.addMainRequestQueue(param);
        }
    }

    /**
     * メタ情報のリクエストを行う.
     */
    private void fetchMetaRequestIfNeeded() {
        // If a meta result is held and the loader reports its serial as latest, nothing is done.
        if (mMetaResult != null && mCustomizedRouteShapeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            return;
        }

        // The request is built from the held serial when one exists.
        final NTCustomizedRouteShapeMetaRequestParam param = mMetaResult == null
                ? new NTCustomizedRouteShapeMetaRequestParam("")
                : new NTCustomizedRouteShapeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        final NTCustomizedRouteShapeMetaRequestResult result = mCustomizedRouteShapeLoader.getMetaCacheData(param);

        if (result != null) {
            final NTCustomizedRouteShapeMetaRequestResult recentResult = mMetaResult;
            // The first meta, or a changed serial, replaces the held result and drops everything
            // built from the old shapes. A result with the same serial leaves the caches alone.
            if (recentResult == null
                    || !recentResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                mMetaResult = result;

                clearCache();
                invalidate();
            }
        } else {
            // With no cached meta, a request is queued and the lookup is repeated on the next
            // frame.
            mCustomizedRouteShapeLoader.addMetaRequestQueue(param);
        }
    }

    //---------------------------------------------------
    // 個別の回送線モデル作成
    //---------------------------------------------------

    /**
     * 指定した回送線IDのセグメントモデル作成タスクが登録済みか.
     *
     * @param routeId 回送線ID
     * @return [true] 作成タスクが登録済み
     * [false] 作成タスクが未登録
     */
    private boolean hasCreateData(final String routeId) {
        // Linear scan over the pending tasks; it also covers the task being parsed, which stays in
        // the list until its commit.
        for (final NTCustomizedRouteMainLoadTask task : mCreateTaskList) {
            boolean hasCreated = TextUtils.equals(routeId, task.getRouteId());
            if (hasCreated) {
                return true;
            }
        }
        return false;
    }

    /**
     * 回送線モデル作成タスクがあれば実行する.
     */
    private void tryCreateRouteSegment() {
        // Returns when a job is in flight, there is nothing to parse, or the manager is destroyed.
        if (mIsCreateBusy || mCreateTaskList.isEmpty() || mCreateExecutor.isShutdown()) {
            return;
        }

        // The flag is set before submitting, so later frames do not submit again until this job
        // ends.
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    createRouteSegment();
                } finally {
                    // Resetting the flag in finally means a throwing parse does not block later
                    // jobs.
                    mIsCreateBusy = false;
                }
                // The redraw this requests leads to another frame, whose updateRouteSegment calls
                // tryCreateRouteSegment for the next task, so tasks drain one per job.
                invalidate();
            }
        });
    }

    /**
     * 回送線タスクをモデル化するメソッド.
     * <p/>
     * <p>バックグラウンドで走ります.</p>
     */
    private void createRouteSegment() {
        NTCustomizedRouteMainLoadTask task;
        // The first task is taken under the manager lock, but parsing happens outside it, so
        // frames are not held up while GeoJSON is parsed.
        synchronized (this) {
            if (mCreateTaskList.isEmpty()) {
                return;
            }

            task = mCreateTaskList.getFirst();
            mCreatingTask = task;
        }

        if (task == null) {
            return;
        }

        String routeId = task.getRouteId();

        GsonBuilder builder = new GsonBuilder();
        // Gson needs the custom adapter to pick a concrete feature class when parsing the abstract
        // feature type.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter()); // 抽象クラスはTypeAdapterを指定する
        Gson parser = builder.create();
        RouteLocationSegment segment;
        try {
            NTAbstractGeoJsonRoot geoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(mCreatingTask.getMainInfo().getGeoJson(), NTAbstractGeoJsonRoot.class);
            // Only exactly one multi-line feature yields a segment; any other shape yields an empty one.
            if (geoJsonRoot != null && geoJsonRoot.getGeoJsonFeatureList().size() == 1) {
                NTAbstractGeoJsonFeature feature = geoJsonRoot.getGeoJsonFeatureList().get(0);
                if (feature instanceof NTGeoJsonMultiLineFeature) {
                    segment = new RouteLocationSegment(routeId, (NTGeoJsonMultiLineFeature) feature);
                } else {
                    segment = new RouteLocationSegment(routeId, null);
                }
            } else {
                segment = new RouteLocationSegment(routeId, null);
            }
        } catch (Exception e) {
            // GeoJson解析エラーの場合は空のデータを登録
            segment = new RouteLocationSegment(routeId, null);
        }

        synchronized (this) {
            // If clearCache emptied the list during the parse, remove returns false and the
            // segment is destroyed instead of cached. Empty segments are cached as well, so a
            // route whose GeoJSON fails is not requested again until the caches are cleared.
            if (mCreateTaskList.remove(mCreatingTask)) {
                mRouteSegmentCache.put(routeId, segment);
            } else {
                segment.destroy();
            }
            mCreatingTask = null;
        }
    }

    //---------------------------------------------------
    // プライベート
    //---------------------------------------------------

    /**
     * キャッシュの破棄処理.
     */
    private void clearCache() {
        // The task list is cleared first, so a parse in flight finds its task gone and destroys
        // its result.
        mCreateTaskList.clear();

        // Shown segments leave the overlay before they are destroyed below.
        clearShowItems();

        mRouteInfoCache.clear();
        // Each cached segment is destroyed explicitly before the cache is emptied.
        for (Map.Entry<String, RouteLocationSegment> entry : mRouteSegmentCache.entrySet()) {
            entry.getValue().destroy();
        }
        mRouteSegmentCache.clear();
    }

    /**
     * 表示済みのアイテムを全て消去します.
     */
    private synchronized void clearShowItems() {
        // Only removes segments from the overlay; they stay in the segment cache for reuse.
        if (!mShowSegmentList.isEmpty()) {
            for (RouteLocationSegment segment : mShowSegmentList) {
                synchronized (mCustomizedRouteLayer) {
                    mCustomizedRouteLayer.segments.remove(segment);
                }
            }
            mShowSegmentList.clear();
        }
    }
}
