/*
 * Manages mesh cluster overlays for the map: on each camera update it works out which meshes are
 * visible, asks the loader for metadata and per-mesh line data, and builds ClusterLayer objects
 * for them on a single background thread. Built layers are stored in an LRU cache keyed by mesh
 * name, and updateSegment then diffs them against the layers currently registered on the shared
 * MeshClusterOverlay. A request ID taken from System.nanoTime tags every build task; clearCache
 * resets it, so results from work queued before a reset are dropped instead of cached. The
 * renderer overlay, the manager itself and each ClusterLayer are used as separate locks, because
 * the builder thread, the main looper and the render thread all touch this state.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;

import map.meshcluster.ClusterLayer;
import map.meshcluster.ClusterSegment;
import map.meshcluster.MeshClusterOverlay;

import coroutine.util.CoroutineUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonLineFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.meshcluster.tool.NTMeshClusterPainterHolder;
import com.sysazo.components.map3.render.manager.meshcluster.type.NTMeshClusterItem;
import com.sysazo.components.map3.render.manager.meshcluster.type.NTMeshClusterMainLoadTask;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Meshクラスタを管理するManagerクラス.
 */
public class NTMeshClusterManager extends NTAbstractGLManager implements ClusterLayer.MeshClusterClickListener, NTMeshClusterLineInfo.NTOnMeshClusterLineInfoChangeStatusListener {

    /** 直前要求ID初期値. */
    private static final int NO_REQUEST_ID = -1;

    /** キャッシュ返送規模. */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * Multiplier for the cache capacity: each update passes the visible mesh count times this
     * value to jumpUpCapacity, so 6 visible meshes give 12.
     */
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 2;

    /** メッシュクラスタローダ. */
    private INTMeshClusterLoader mMeshClusterLoader;
    /** マルチセグメントバッファ. */
    private final LruCache2<String, NTMeshClusterItem> mMultiSegmentCache;
    /** 削除するセグメント. */
    private final Set<ClusterLayer> mRemoveMultiSegmentSet;
    /** 追加するセグメント. */
    private final Set<ClusterLayer> mAddMultiSegmentSet;
    /** ペインタホルダ. */
    private NTMeshClusterPainterHolder mPainterHolder;
    /** Meshクラスタ生成ExecutorService. */
    private final ExecutorService mCreateExecutor;
    /** Meshクラスタ生成タスクリスト. */
    private LinkedList<NTMeshClusterMainLoadTask> mCreateTaskList;
    /** 生成処理状態フラグ. */
    private boolean mIsCreateBusy;
    /** 生成処理対象のステータス. */
    private NTMeshClusterMainLoadTask mCreatingTask;
    /** 表示対象のクラスタリスト. */
    private MeshClusterOverlay mMeshClusterLayer;
    /** 表示対象のクラスタリスト. */
    private Set<ClusterLayer> mShowMultiSegmentList;
    /** メタ情報. */
    private NTMeshClusterMetaRequestResult mMetaResult;
    /** カメラ. */
    private NTNvGLCamera mMeshCamera;
    /** リクエストID. */
    private long mRequestId;
    /** 現在どんくらい描画できたか */
    private float mProgress;
    /** Clickableリスナ. */
    private CameraMover.CameraOptionsListener mOnMeshClusterClickListener;
    /** メッシュクラスタコンディション. */
    private NTMeshClusterCondition mCondition;
    /** 現在クリック可能か. */
    private boolean mClickable;

    /**
     * The cache starts with a capacity of one and is raised on each update. The loader is stored
     * but not owned; the executor has one thread, so at most one mesh is built at a time.
     */
    public NTMeshClusterManager(MapManagerContext mapGLContext, INTMeshClusterLoader meshClusterLoader) {
        super(mapGLContext);
        mMeshClusterLoader = meshClusterLoader;
        mMultiSegmentCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        // Each item pushed out of the LRU cache is destroyed here, so cached items must not be
        // used after they leave the cache.
        mMultiSegmentCache.setListener(new LruCache2.EvictionListener<String, NTMeshClusterItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTMeshClusterItem> eldest) {
                NTMeshClusterItem value = eldest.getValue();
                value.destroy();
            }
        });
        mRemoveMultiSegmentSet = new HashSet<>();
        mAddMultiSegmentSet = new HashSet<>();
        mPainterHolder = new NTMeshClusterPainterHolder(mMapGLContext);
        // Having only one worker thread is what lets mIsCreateBusy and the head of mCreateTaskList
        // stand for "the task in progress".
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mMeshCamera = new NTNvGLCamera();
        mRequestId = NO_REQUEST_ID;
        mClickable = false;
        mShowMultiSegmentList = new HashSet<>();
    }



    /**
     * キャッシュをクリア.
     */
    private synchronized void clearCache() {
        // Setting the ID back to NO_REQUEST_ID makes any build still running fail the ID check
        // when it finishes, so its result is destroyed instead of cached. The next update then
        // takes a fresh ID.
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();
        clearShowItems();

        // Every cached item is destroyed explicitly before the map is emptied.
        for (NTMeshClusterItem item : mMultiSegmentCache.values()) {
            item.destroy();
        }
        mMultiSegmentCache.clear();
    }

    /**
     * 表示しているアイテムをクリア.
     */
    private synchronized void clearShowItems() {
        // Only layers this manager registered are removed from the overlay; other layers on it
        // stay. The overlay is locked for each removal because the renderer reads it too, and init
        // must have run first so that mMeshClusterLayer is not null.
        if (!mShowMultiSegmentList.isEmpty()) {
            for (ClusterLayer layer : mShowMultiSegmentList) {
                synchronized (mMeshClusterLayer) {
                    mMeshClusterLayer.registeredLayers.remove(layer);
                }
            }
            mShowMultiSegmentList.clear();
        }

        // The painter map is wiped as well, so nothing is drawn for lines while no layer is shown.
        synchronized (mMeshClusterLayer) {
            mMeshClusterLayer.clustersByInfo.clear();
        }
    }

    /**
     * 照会を要求する際に利用するズームレベルに丸め込む.
     *
     * @param scale ズームレベル
     * @return 丸めたレベル
     */
    private int convertRequestScale(int scale) {
        // Levels of 2 and above become 2, levels 0 and 1 become 0, and negative levels pass
        // through unchanged. For example 5 gives 2, 1 gives 0 and -1 stays -1; the caller then
        // requests no meshes because -1 is outside 0 to 4.
        if (scale >= 2) {
            return 2;
        } else if (scale >= 0) {
            return 0;
        }
        return scale;
    }

    /**
     * Meshクラスタ作成.
     *
     * @param requestId リクエストID
     */
    private void createMeshClusterMultiSegment(long requestId) {
        // Runs on the executor thread. The condition is read once so that a setCondition call
        // during the build cannot swap it halfway through.
        final NTMeshClusterCondition condition = mCondition;
        synchronized (this) {
            if (condition == null) {
                return;
            }
            // A task is only started for the request that scheduled it. Once clearCache or a new
            // condition has changed mRequestId, the call returns and the new request schedules its
            // own work.
            if (mRequestId != requestId) {
                return;
            }
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            // Only the head of the queue is built per call; later tasks wait for the next
            // tryCreateMeshCluster.
            mCreatingTask = mCreateTaskList.getFirst();
        }

        // Tasks queued under an older request ID are removed without being built.
        if (mCreatingTask == null || requestId != mCreatingTask.getRequestId()) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }

        // The layer is built outside the manager lock, so updates on other threads are not blocked
        // while features are converted.
        ClusterLayer clusters = new ClusterLayer();
        List<NTAbstractGeoJsonFeature> features = mCreatingTask.getMainInfo().getGeoJsonRoot().getGeoJsonFeatureList();
        for (NTAbstractGeoJsonFeature feature : features) {
            if (feature instanceof NTGeoJsonLineFeature) {
                NTGeoJsonLineFeature line = (NTGeoJsonLineFeature) feature;
                // Features for which the condition gives no line info are skipped, so a mesh can
                // produce a layer with fewer segments than it has features.
                NTMeshClusterLineInfo info = condition.loadLineInfo(line.getProperties());
                if(info==null)
                {
                    continue;
                }
                // Registering as status listener makes later line-info changes call
                // onChangeStatus. Adding the info to the painter holder makes its painters part of
                // the map that updateSegment copies into the overlay.
                info.setOnMarkerStatusListener(this);
                mPainterHolder.addLineInfo(info);
                NTMeshClusterData data = new NTMeshClusterData(line.getProperties(), info);
                ClusterSegment segment = new ClusterSegment(data);

                segment.setLocationList(line.getLineStringGeometry().getLocationList());
                clusters.addSegment(info, segment);
                clusters.listener = this;

            } else if (feature instanceof NTGeoJsonMultiLineFeature) {
                NTGeoJsonMultiLineFeature line = (NTGeoJsonMultiLineFeature) feature;
                NTMeshClusterLineInfo info = condition.loadLineInfo(line.getProperties());
                if(info==null)
                {
                    continue;
                }
                info.setOnMarkerStatusListener(this);
                mPainterHolder.addLineInfo(info);
                NTMeshClusterData data = new NTMeshClusterData(line.getProperties(), info);

                // A multi-line feature becomes one segment per sub-line, and every segment shares
                // the same data object and line info.
                List<List<NTGeoLocation>> multiLineList = line.getMultiLineStringGeometry().getLocationsList();
                for (List<NTGeoLocation> lineList : multiLineList) {
                    ClusterSegment segment = new ClusterSegment(data);
                    segment.setLocationList(lineList);
                    clusters.addSegment(info, segment);
                }
                clusters.listener = this;
            }
        }

        NTMeshClusterItem meshClusterItem = new NTMeshClusterItem();
        meshClusterItem.setMeshClusterMultiSegment(clusters);

        synchronized (this) {
            // The request ID is checked again because a reset may have happened while the layer
            // was being built. A stale result is destroyed instead of cached, and the task is
            // removed from the queue either way.
            if (requestId == mRequestId) {
                mMultiSegmentCache.put(mCreatingTask.getMeshName(), meshClusterItem);
            } else {
                meshClusterItem.destroy();
            }
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }


    /**
     * 表示するMeshの未取得のデータをリクエストする.
     *
     * @param requestId リクエストID
     * @param meshList  表示するMeshの名称リスト
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> meshList) {
        // Nothing is requested until the key has a data ID and metadata has been received, because
        // main data depends on both.
        if (!mCondition.getMeshClusterKey().hasDataId()) {
            return;
        }
        if( mMetaResult == null)
        {
            return;
        }

        for (String meshName : meshList) {
            NTMeshClusterMainRequestParam mainRequestParam = new NTMeshClusterMainRequestParam(meshName, mCondition.getMeshClusterKey());
            // Meshes that are already queued for building or already cached are skipped, so each
            // mesh is requested at most once until it leaves the cache.
            if (hasMesh(meshName) || mMultiSegmentCache.containsKey(meshName)) {
                continue;
            }
            // A hit in the loader cache becomes a build task right away; on a miss a request is
            // queued with the loader and the mesh is checked again on a later update.
            NTMeshClusterMainRequestResult result = mMeshClusterLoader.getMainCacheData(mainRequestParam);
            if (result != null) {
                NTMeshClusterMainLoadTask item = new NTMeshClusterMainLoadTask(requestId, result);
                mCreateTaskList.add(item);
            } else {
                mMeshClusterLoader.addMainRequestQueue(mainRequestParam);
            }
        }
    }

    /**
     * Called only after updateMeshCluster has checked that mCondition is not null. New metadata is
     * fetched when none is held yet or when the loader reports that the held serial is not the
     * latest.
     */
    private void fetchMetaRequestIfNeeded() {
        NTMeshClusterKey key = mCondition.getMeshClusterKey();
        if (mMetaResult == null || !mMeshClusterLoader.isLatestMeta(mCondition.getMeshClusterKey(), mMetaResult.getMetaInfo().getSerial())) {
            NTMeshClusterMetaRequestParam param;
            // The first request carries only the key; later requests also carry the current
            // serial.
            if (mMetaResult == null) {
                param = new NTMeshClusterMetaRequestParam(key);
            } else {
                param = new NTMeshClusterMetaRequestParam(key, mMetaResult.getMetaInfo().getSerial());
            }
            NTMeshClusterMetaRequestResult metaData = mMeshClusterLoader.getMetaCacheData(param);
            if (metaData != null) {
                // Metadata is only replaced when the key or the serial differs, so getting the
                // same metadata again does not trigger a reset.
                if (mMetaResult == null
                        || !((NTMeshClusterMetaRequestParam) mMetaResult.getRequestParam()).getKey().equals(metaData.getRequestParam().getKey())
                        || !mMetaResult.getMetaInfo().getSerial().equals(metaData.getMetaInfo().getSerial())) {
                    mMetaResult = metaData;
                    // The condition is notified on the main looper, under the manager lock, and
                    // only if a condition is still set when the runnable runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (NTMeshClusterManager.this) {
                                if (mCondition == null) {
                                    return;
                                }
                                mCondition.onUpdateMetadata(metaData.getMetaInfo().getMetaJson());
                            }
                        }
                    });

                    // Layers built from the old metadata are dropped. This sets mRequestId to
                    // NO_REQUEST_ID, which the check after updateProgress in updateMeshCluster
                    // relies on to end the current pass.
                    clearCache();
                    invalidate();
                }

            } else {
                // On a miss the request is queued and the metadata is looked up again on a later
                // update.
                mMeshClusterLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * 対象のメッシュ名が生成対象になっているかを確認.
     *
     * @param meshName 対象のメッシュ名
     * @return 生成対象の場合 {@code true}
     */
    private boolean hasMesh(String meshName) {
        // A linear scan of the pending tasks; TextUtils.equals also matches when both names are
        // null.
        for (NTMeshClusterMainLoadTask task : mCreateTaskList) {
            if (TextUtils.equals(meshName, task.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Meshクラスタを生成.
     *
     * @param requestId リクエストID
     */
    private void tryCreateMeshCluster(final long requestId) {
        // Nothing is started while a build is running, when the queue is empty, or after onDestroy
        // has shut the executor down. The busy flag is set before submitting so that the next
        // frame cannot submit a second task.
        if (mIsCreateBusy || mCreateTaskList.isEmpty() || mCreateExecutor.isShutdown()) {
            return;
        }
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createMeshClusterMultiSegment(requestId);
                // The flag is cleared before invalidate so that the update pass this triggers can
                // start the next queued task.
                mIsCreateBusy = false;

                invalidate();
            }
        });
    }

    /**
     * カメラの状態を更新.
     *
     * @param camera カメラ
     */
    private void updateMeshCamera(NTNvGLCamera camera) {
        // The camera of the frame is copied, and the copy's mesh scale is capped at the
        // condition's maximum, which is never allowed below -3. For example, a max scale of -5
        // becomes -3, and a mesh scale of 1 is then reset to -3 while the tile zoom level is kept.
        mMeshCamera.set(camera);
        int maxScale = mCondition.getMaxScale();
        if(maxScale<-3)
        {
            maxScale = -3;
        }
        if (mMeshCamera.getMeshScale() > maxScale) {
            mMeshCamera.setScaleInfoByTileZoomLevel(mMeshCamera.getTileZoomLevel(), maxScale);
        }
    }

    /**
     * Meshクラスタを更新する.
     *
     * @param listener リスナ
     */
    private void updateMeshCluster(RenderCallback listener) {
        // When the condition is missing, hidden or outside its zoom range, the shown layers are
        // removed and progress is set to 0, but the cache is kept so the layers can come back
        // without rebuilding.
        if (mCondition == null || !mCondition.isVisible() || !mCondition.isValidZoom(((MapRenderer) listener).viewport.getTileZoomLevel())) {
            clearShowItems();
            updateProgress(null);
            return;
        }
        MapRenderer renderer = (MapRenderer) listener;
        // A new request ID is only taken after a reset; otherwise the ID stays the same from frame
        // to frame.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        fetchMetaRequestIfNeeded();

        updateMeshCamera(renderer.viewport);

        List<String> drawMeshArray;
        if (mMeshClusterLoader.isStandardLocalMeshMode()) {
            int requestScale = renderer.viewport.getMeshScale();
            requestScale = convertRequestScale(requestScale);

            String[] drawRectMeshIds = renderer.drawRectMeshIds;
            ArrayList<String> requestMeshNames = new ArrayList<>();
            // Truncated prefixes of the visible mesh IDs are only collected for request levels 0
            // to 4, so negative levels give an empty list.
            if (0 <= requestScale && requestScale <= 4) {
                CoroutineUtils.addTruncatedPrefixes(drawRectMeshIds, requestScale, requestMeshNames);
            }
            List<String> modifiedNames = new ArrayList<>();

            // メッシュ名の先頭6桁を2桁ずつの座標に変換し、範囲内のものだけ残す
            for(String mesh:requestMeshNames)
            {
                // Names shorter than six characters would throw here; a non-numeric prefix is
                // caught and the name is dropped. For example "170150" gives y = 35 and x = 50 and
                // becomes "3550". The range check keeps both values at two digits, so the %2d
                // fields are never padded.
                String sub1 = mesh.substring(0,3);
                String sub2 = mesh.substring(3,6);
                try{
                    Integer y = Integer.parseInt(sub1)-135;
                    Integer x = Integer.parseInt(sub2)-100;

                    if(22<=x&&x<=53&&30<=y&&y<=68)
                    {
                        String modifiedMesh = String.format("%2d%2d",y,x)+mesh.substring(6);
                        modifiedNames.add(modifiedMesh);
                    }
                }catch (NumberFormatException e)
                {
                }



            }

            drawMeshArray = modifiedNames;

        } else {
            // This uses mMeshCamera after updateMeshCamera ran above, so it reflects the camera
            // of the current frame.
            drawMeshArray = Arrays.asList(mMeshCamera.calcDrawRectMeshArray());
        }

        updateProgress(drawMeshArray);
        // fetchMetaRequestIfNeeded may have cleared the cache during this pass, which resets the
        // ID; the pass then stops, and the next update starts over with a fresh ID.
        if (mRequestId == NO_REQUEST_ID) {
            return;
        }


        // The cache is grown before updateSegment reads from it, so items for the visible meshes
        // are not pushed out by the capacity of one set at construction.
        int jumpUpSize = drawMeshArray.size() * DEFAULT_CACHE_JUMP_UP_SCALE;
        mMultiSegmentCache.jumpUpCapacity(jumpUpSize);

        updateSegment(drawMeshArray);
        // The order matters: cached meshes are shown first, then missing meshes are queued, then
        // one queued task is started.
        fetchMainRequestIfNeeded(mRequestId, drawMeshArray);
        tryCreateMeshCluster(mRequestId);
    }

    /**
     * ロード中進捗数更新.
     *
     * @param drawMeshArray 表示されるメッシュの名前リスト
     */
    private void updateProgress(List<String> drawMeshArray) {
        // Progress is the cached fraction of visible meshes, e.g. 3 of 4 gives 0.75. An empty list
        // gives 0.
        if (drawMeshArray == null || drawMeshArray.isEmpty()) {
            mProgress = 0f;
            return;
        }

        // Only cached meshes count toward progress; queued or requested ones do not.
        int cacheHitCount = 0;
        for (String meshName : drawMeshArray) {
            if (mMultiSegmentCache.containsKey(meshName)) {
                cacheHitCount++;
            }
        }
        float progress = (float) cacheHitCount / drawMeshArray.size();
        mProgress = progress;
    }

    /**
     * Works out the shown layers as two set differences. For example, with {A,B} shown and {B,C}
     * wanted, A is removed from the overlay, C is added, and the shown set becomes {B,C}.
     */
    private void updateSegment(List<String> drawMeshArray) {
        mRemoveMultiSegmentSet.clear();
        mRemoveMultiSegmentSet.addAll(mShowMultiSegmentList);

        mAddMultiSegmentSet.clear();
        for (String meshName : drawMeshArray) {
            NTMeshClusterItem item = mMultiSegmentCache.get(meshName);
            if (item == null) {
                continue;
            }
            mAddMultiSegmentSet.add(item.getMeshClusterMultiSegment());
        }

        // After these two lines the remove set holds layers that are shown but no longer wanted,
        // and the add set holds wanted layers that are not yet shown.
        mRemoveMultiSegmentSet.removeAll(mAddMultiSegmentSet);
        mAddMultiSegmentSet.removeAll(mShowMultiSegmentList);

        for (ClusterLayer clusterLayer : mRemoveMultiSegmentSet) {
            synchronized (mMeshClusterLayer) {
                mMeshClusterLayer.registeredLayers.remove(clusterLayer);
            }
        }
        for (ClusterLayer clusterLayer : mAddMultiSegmentSet) {
            // New layers take the current clickable state; setClickable only changes layers that
            // are already shown.
            boolean clickable = mClickable;
            synchronized (clusterLayer) {
                clusterLayer.enabled = clickable;
            }
            synchronized (mMeshClusterLayer) {
                mMeshClusterLayer.registeredLayers.add(clusterLayer);
            }
        }

        mShowMultiSegmentList.removeAll(mRemoveMultiSegmentSet);
        mShowMultiSegmentList.addAll(mAddMultiSegmentSet);

        // The overlay's painter map is replaced with the holder's full map on every pass, not
        // merged.
        Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> painterMap = mPainterHolder.getPainterMap();
        synchronized (mMeshClusterLayer) {
            mMeshClusterLayer.clustersByInfo.clear();
            mMeshClusterLayer.clustersByInfo.putAll(painterMap);
        }
        // A redraw is only requested when layers were added; removals alone do not call
        // invalidate.
        if (mAddMultiSegmentSet.size() != 0) {
            invalidate();
        }
    }

    /**
     * A value from 0 to 1 set by updateProgress; it can be read from any thread without locking.
     */
    public float getProgress() {
        return mProgress;
    }

    @Override
    public void init() {
        // Must run before any update or clear, because later code locks on and changes this
        // overlay.
        mMeshClusterLayer = this.getGLLayerHelper().renderer.facilityLayer;
    }

    public boolean isClickable() {
        return mClickable;
    }

    /**
     * Called by line infos registered in createMeshClusterMultiSegment when their status changes.
     */
    @Override
    public void onChangeStatus() {
        invalidate();
    }

    @Override
    synchronized public void onDestroy() {
        // Cached layers are cleared before the camera and painters are released, and the executor
        // is shut down so that no new build task can be submitted.
        clearCache();
        mMeshCamera.destroy();
        mPainterHolder.dispose(null);
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    synchronized public void onPause() {
        super.onPause();
    }

    @Override
    synchronized public void onStop() {
        // Stopping drops every cached and shown layer, so they are rebuilt after a restart.
        clearCache();
        super.onStop();
    }

    @Override
    synchronized public void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    /**
     * Meshクラスタをクリック可能に指定する。
     */
    synchronized public void setClickable(boolean clickable) {
        // Setting the same value again does nothing. Each layer's enabled flag is changed under
        // that layer's own lock.
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (ClusterLayer layer : mShowMultiSegmentList) {
            synchronized (layer) {
                layer.enabled = clickable;
            }
        }
    }

    /**
     * Meshクラスタを描画するための条件を設定する。
     */
    synchronized public void setCondition(NTMeshClusterCondition condition) {
        // Passing the condition that is already set does nothing. Otherwise the old condition's
        // status listener is removed so that it no longer calls this manager.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            mCondition.setMeshClusterStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            mCondition.setMeshClusterStatusChangeListener(new NTMeshClusterCondition.NTOnMeshClusterStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isVisible) {
                    // Becoming visible drops the cache so the layers are built again; becoming
                    // hidden only redraws, and updateMeshCluster then removes the shown layers.
                    if(isVisible)
                    {
                        clearCache();
                    }
                    invalidate();
                }
            });
        }
        // Metadata is reset along with the cache, so the new condition starts by fetching its own
        // metadata.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    /**
     * Meshクラスタ要素のクリック可能リスナを設定.
     *
     * @param listener クリックリスナ
     */
    synchronized public void setOnMeshClusterClickListener(CameraMover.CameraOptionsListener listener) {
        // Setting a click listener turns clickability on for the shown layers and for any layers
        // added later.
        setClickable(true);
    }

    @Override
    synchronized public void updateCamera(GraphicContext gc, RenderCallback listener) {
        // Called for each camera update; all loading, building and diffing starts from here.
        updateMeshCluster(listener);
    }

    @Override
    public void onClickMeshCluster(NTMeshClusterData meshClusterData, NTGeoLocation location) {
    }
}
