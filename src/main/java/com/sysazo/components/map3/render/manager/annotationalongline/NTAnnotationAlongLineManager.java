/*
 * Shows along-line map annotations for the map meshes in view. On each camera update it clamps the
 * mesh scale, lists the visible mesh names and asks the loader for meta data and for each mesh's
 * main data. Data the loader already holds is queued as a task, and a single background thread
 * expands one task at a time into placer lists, which it stores in an LRU cache keyed by mesh
 * name. updateSegment compares the cached lists for the visible meshes with the set on screen and
 * adds or removes placers in the layer's candidates. A request id taken from System.nanoTime()
 * tags each task; clearCache resets it so that background work begun under an older id throws its
 * result away.
 */
package com.sysazo.components.map3.render.manager.annotationalongline;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.gl.GraphicContext;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineProperty;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufMultiLineGeometry;
import com.sysazo.components.map3.render.layer.annotationalongline.AlongLineAnnotationPlacer;
import com.sysazo.components.map3.render.layer.annotationalongline.AnnotationAlongLineLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.annotationalongline.type.NTAnnotationAlongLineItem;
import com.sysazo.components.map3.render.manager.annotationalongline.type.NTAnnotationAlongLineMainLoadTask;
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
 * Implements the line-info status listener so that a status change drops all cached and shown
 * data.
 */
public class NTAnnotationAlongLineManager extends NTAbstractGLManager implements NTAnnotationAlongLineLineInfo.NTAnnotationAlongLineInfoChangeStatusListener {

    /**
     * Multiplier applied to the visible mesh count before it is passed to jumpUpCapacity, with the
     * result truncated; e.g. 9 meshes give (int) 13.5 = 13.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    /**
     * Starting capacity of the main cache; each update passes a new value to jumpUpCapacity.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * Sentinel meaning no request generation is active; updateAnnotationAlongLine replaces it with
     * System.nanoTime().
     */
    private static final int NO_REQUEST_ID = -1;

    /** 最大のレベル値 */
    private static final int MAX_SCALE = 3;

    /** 最小のレベル値 */
    private static final int MIN_SCALE = 0;

    /** 沿線注記を管理するレイヤー. */
    private AnnotationAlongLineLayer mAnnotationAlongLineLayer;

    /** リソースローダ. */
    private INTAnnotationAlongLineLoader mAnnotationAlongLineLoader;

    /**
     * Holds the last value passed to setAnnotationAnimationEnabled, so repeating the same value
     * does nothing.
     */
    private boolean mAnimationEnabled;

    /** メッシュ計算用カメラ */
    private NTNvGLCamera mMeshCamera;

    /**
     * Scratch set reused by updateSegment, cleared at the start of each call; it ends up holding
     * the shown lists that are no longer wanted.
     */
    private final Set<List<AlongLineAnnotationPlacer>> mRemoveList;

    /**
     * Scratch set reused by updateSegment; it ends up holding the wanted lists that are not yet
     * shown.
     */
    private final Set<List<AlongLineAnnotationPlacer>> mAddList;

    /**
     * Last meta result from the loader; null until one arrives, and its serial is sent with the
     * next meta request.
     */
    private NTAnnotationAlongLineMetaRequestResult mMetaResult;

    /** 沿線注記描画のメインキャッシュ */
    private final LruCache2<String, NTAnnotationAlongLineItem> mCache;

    /** メインキャッシュ展開をバックグラウンドで行うためのExecutor */
    private final ExecutorService mCreateExecutor;

    /** メインキャッシュ展開タスクのリスト */
    private LinkedList<NTAnnotationAlongLineMainLoadTask> mCreateTaskList;

    /**
     * Task being expanded on the background thread; it is set and cleared while the manager's lock
     * is held.
     */
    private NTAnnotationAlongLineMainLoadTask mCreatingTask;

    /** バックグランドでのレイヤーキャッシュの展開処理が実行中かどうか */
    private volatile boolean mIsCreatorBusy;

    /** 各種表示に必要な情報 */
    private NTAnnotationAlongLineCondition mCondition;

    /** このリクエストのID */
    private long mRequestId;

    /** 表示中の沿線注記リスト */
    private Set<List<AlongLineAnnotationPlacer>> mShowList;

    /**
     * Holds the value last pushed into the layer's clipEnabled, so repeated calls with the same
     * value do nothing.
     */
    private boolean mIsHorizonDrawEnabled;

    /**
     * The condition starts as the null condition, so nothing is shown until setCondition supplies
     * one that passes isValid and isVisible.
     */
    public NTAnnotationAlongLineManager(MapManagerContext managerContext, INTAnnotationAlongLineLoader annotationAlongLineLoader) {
        super(managerContext);
        mAnnotationAlongLineLoader = annotationAlongLineLoader;

        mCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mCache.setListener(new LruCache2.EvictionListener<String, NTAnnotationAlongLineItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTAnnotationAlongLineItem> entry) {
                NTAnnotationAlongLineItem item = entry.getValue();
                // Items leaving the LRU cache are destroyed here, so an evicted mesh releases its
                // placers.
                item.destroy();
            }
        });

        mRemoveList = new HashSet<List<AlongLineAnnotationPlacer>>();
        mAddList = new HashSet<List<AlongLineAnnotationPlacer>>();
        // A single thread, together with mIsCreatorBusy, lets only one mesh be expanded at a time.
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<NTAnnotationAlongLineMainLoadTask>();
        mCondition = NTAnnotationAlongLineCondition.createNullCondition();
        mMeshCamera = new NTNvGLCamera();
        mCondition = NTAnnotationAlongLineCondition.createNullCondition();
        mIsHorizonDrawEnabled = false;
        mAnimationEnabled = false;
        mRequestId = NO_REQUEST_ID;
        mShowList = new HashSet<List<AlongLineAnnotationPlacer>>();
    }

    private void updateAnnotationAlongLine(RenderCallback renderCallback) {
        // Zoom comes from the renderer's viewport, not from the clamped mesh camera.
        float zoom = ((MapRenderer)renderCallback).viewport.getTileZoomLevel();
        // When the condition is not visible or the zoom is out of range, shown items are removed
        // and no loading happens.
        if (!isValidCondition(zoom)) {
            clearShowItems();
            return;
        }
        // A new generation id is made only when none is active; it lasts until clearCache, so
        // tasks queued over many frames share it.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        // メタを取得.
        fetchMetaRequestIfNeeded();

        // Mesh names covering the draw rect of the camera that updateCamera just set and clamped.
        String[] meshes = mMeshCamera.calcDrawRectMeshArray();
        List<String> rectMesh = Arrays.asList(meshes);

        mCache.jumpUpCapacity((int) (rectMesh.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        // The layer is updated before fetching, so meshes expanded in the background during
        // earlier frames appear now, and new ones appear in later frames.
        updateSegment(rectMesh);

        // MainCacheからDataを取得失敗したらローダにリクエストを投げる.
        fetchMainRequestIfNeeded(mRequestId, rectMesh);

        // Starts background expansion of a queued task if none is running.
        tryCreateAnnotationAlongLineMultiSegment(mRequestId);
    }

    /**
     * 沿線注記キャッシュ展開処理が終わっていれば、新たに展開を開始する。
     *
     */
    private void tryCreateAnnotationAlongLineMultiSegment(final long requestId) {
        // Returns at once while an expansion runs; the flag is reset in the runnable's finally
        // block.
        if (mIsCreatorBusy) return;

        // After onDestroy calls shutdownNow, execute would throw RejectedExecutionException, so a
        // shut-down executor is skipped.
        if (!mCreateTaskList.isEmpty() && !mCreateExecutor.isShutdown()) {
            mIsCreatorBusy = true;
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createAnnotationAlongLineMultiSegment(requestId);
                    } finally {
                        // Reset in finally so that an exception during expansion does not block
                        // every later task.
                        mIsCreatorBusy = false;
                    }
                    // Asks for a redraw so that the next updateCamera shows the new cache entry
                    // and starts the next task.
                    invalidate();
                }
            });
        }
    }

    /**
     * 沿線注記キャッシュの展開処理を行う。
     *
     */
    private void createAnnotationAlongLineMultiSegment(long requestId) {
        NTAnnotationAlongLineMainLoadTask task;
        // The lock is held only to pick the task, so the heavy expansion below runs without
        // blocking the manager's synchronized methods.
        synchronized (this) {
            // Stops when clearCache or a new generation has changed the id since this runnable was
            // scheduled.
            if (mRequestId != requestId) return;
            if (mCreateTaskList.isEmpty()) return;
            task = mCreateTaskList.getFirst();
            mCreatingTask = task;
        }

        // ループ中に中断された場合
        if (task == null || requestId != task.getRequestId()) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }

        NTAnnotationAlongLineMainInfo data = mCreatingTask.getMainInfo();

        List<AlongLineAnnotationPlacer> annotationAlongLineSegmentList = new ArrayList<>();
        // Each property key is one annotation line; its geometry is looked up in the same map.
        Set<NTAnnotationAlongLineProperty> keys = data.getGeoBufMap().keySet();

        // キャッシュ作成.
        for (NTAnnotationAlongLineProperty key : keys) {
            NTGeoBufGeometry srcGeom = data.getGeoBufMap().get(key);
            // Keys whose geometry is null yield no placer.
            if (srcGeom == null) continue;
            NTAnnotationAlongLineData segment = NTAnnotationAlongLineData.builder()
                    .mesh(key.getMesh())
                    .ordinalNo(key.getOrdinalNo())
                    .lineNtjCode(key.getLineNtjCode())
                    .mainNameNtjCode(key.getMainNameNtjCode())
                    .subNameNtjCode(key.getSubNameNtjCode())
                    .mainName(key.getMainName())
                    .subName(key.getSubName())
                    .countId(key.getCountId())
                    .targetIndex(key.getTargetIndex())
                    .build();

            // The geometry is read as multi-line, and its location list together with the copied
            // key fields builds one placer.
            NTGeoBufMultiLineGeometry geom = srcGeom.asMultiLineGeometry();
            AlongLineAnnotationPlacer annotationSegment = new AlongLineAnnotationPlacer(geom.getLocationsList(), segment);
            annotationAlongLineSegmentList.add(annotationSegment);
        }
        // The item's list object is what updateSegment keeps in its sets to tell meshes apart.
        NTAnnotationAlongLineItem item = new NTAnnotationAlongLineItem(annotationAlongLineSegmentList);

        // The generation is checked again because clearCache may have run during the unlocked
        // expansion.
        synchronized (this) {
            if (mRequestId == requestId) {
                // Stored under the task's mesh name; a put that evicts an entry destroys it
                // through the listener.
                mCache.put(mCreatingTask.getMeshName(), item);
            } else {
                // 中断された場合
                item.destroy();
            }
            // The task is removed only now, so hasMesh stays true during expansion and
            // fetchMainRequestIfNeeded does not queue the same mesh twice.
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * キャッシュデータが無ければロードする。
     *
     * @param requestId リクエストid
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> rectMesh) {
        for (String meshName : rectMesh) {
            NTAnnotationAlongLineMainRequestParam meshParam = new NTAnnotationAlongLineMainRequestParam(meshName);

            // Skips meshes already queued or cached; for the rest it asks the loader for data it
            // already holds.
            if (!hasMesh(meshName) && !mCache.containsKey(meshName)) {
                NTAnnotationAlongLineMainRequestResult data = mAnnotationAlongLineLoader.getMainCacheData(meshParam);
                if (data != null) {
                    // The task carries the current generation id, which the expansion compares
                    // against.
                    mCreateTaskList.add(new NTAnnotationAlongLineMainLoadTask(requestId, data));
                } else {
                    // Data not ready yet: the request is queued with the loader, and later frames
                    // call getMainCacheData again until the mesh is cached or queued.
                    mAnnotationAlongLineLoader.addMainRequestQueue(meshParam);
                }
            }
        }
    }

    /**
     * 最新のメタデータが無ければロードする。
     */
    private void fetchMetaRequestIfNeeded() {
        // Skips the request when meta exists and the loader reports its serial as the latest.
        if (mMetaResult != null && mAnnotationAlongLineLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            // 最新のメタデータの場合は何もしない
            return;
        }
        NTAnnotationAlongLineMetaRequestParam query;
        // The first request has no serial; later requests pass the serial of the meta in hand.
        if (mMetaResult == null) {
            query = new NTAnnotationAlongLineMetaRequestParam();
        } else {
            query = new NTAnnotationAlongLineMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        }

        NTAnnotationAlongLineMetaRequestResult data = mAnnotationAlongLineLoader.getMetaCacheData(query);
        if (data != null) {
            mMetaResult = data;
        } else {
            mAnnotationAlongLineLoader.addMetaRequestQueue(query);
        }
    }

    @Override
    public void init() {
        // The layer comes from the renderer; the setters that touch mAnnotationAlongLineLayer need
        // this to have run first.
        mAnnotationAlongLineLayer = getGLLayerHelper().renderer.annotationOverlay;
    }

    @Override
    public void onChangeStatus() {
        // A status change drops all cached and shown data and asks for a redraw, so fresh data is
        // fetched.
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void onDestroy() {
        // shutdownNow interrupts a running expansion; a task that still finishes sees the id reset
        // by clearCache and destroys its item.
        mCreateExecutor.shutdownNow();
        clearCache();
        mMeshCamera.destroy();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        // Stopping releases the cache; the next update fetches again under a new generation.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    /**
     * 沿線注記アニメーションを有効にする
     *
     * @param isEnabled trueの場合有効
     */
    public synchronized void setAnnotationAnimationEnabled(boolean isEnabled) {
        if (mAnimationEnabled == isEnabled) {
            return;
        }

        mAnimationEnabled = isEnabled;
        // The layer's skipLayout is set equal to the enabled flag, and listeners are notified only
        // when it changes.
        if (mAnnotationAlongLineLayer.skipLayout != isEnabled) {
            mAnnotationAlongLineLayer.skipLayout = isEnabled;
            mAnnotationAlongLineLayer.notifyListener();
        }
    }

    /**
     * 沿線注記表示の条件を更新
     *
     * @param condition 沿線注記表示の条件
     */
    public synchronized void setCondition(NTAnnotationAlongLineCondition condition) {
        // Compared by identity; passing the current condition again does not clear the cache.
        if (mCondition == condition) {
            return;
        }
        NTAnnotationAlongLineCondition prevCondition = mCondition;
        // The old condition is never null, because a null argument is replaced by the null
        // condition; detaching stops it from calling back into this manager.
        prevCondition.setOnAnnotationAlongLineChangeListener(null);

        if (condition != null) {
            condition.setOnAnnotationAlongLineChangeListener(new NTAnnotationAlongLineCondition.NTOnAnnotationAlongLineStatusChangeListener() {
                @Override
                public void onChangeStatus(NTAnnotationAlongLineCondition condition, boolean requestStatus) {
                    synchronized (NTAnnotationAlongLineManager.this) {
                        if (requestStatus) {
                            clearCache();
                        }
                        setIsHorizonDrawEnabled(mCondition.isHorizonDrawEnabled());
                        setAnnotationAnimationEnabled(mCondition.isAnimationEnabled());
                        changeStringOutlineWidth(mCondition.getStringOutlineWidth());
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            // A null argument is replaced by the null condition, so mCondition is never null.
            mCondition = NTAnnotationAlongLineCondition.createNullCondition();
        }
        // Any change of condition clears all cached and shown data.
        clearCache();
        invalidate();
    }

    /**
     * 沿線注記表示の条件をクリア.
     *
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * キャッシュやレイヤーをクリアする。
     *
     */
    private synchronized void clearCache() {
        // Resetting the id makes background work in flight discard its result, and the next update
        // starts a new generation.
        mRequestId = NO_REQUEST_ID;

        mCreateTaskList.clear();
        clearShowItems();

        // Each cached item is destroyed explicitly before the map is cleared.
        for (NTAnnotationAlongLineItem item : mCache.values()) {
            item.destroy();
        }
        mCache.clear();
    }

    /**
     * 地平線描画を有効にするかどうか
     *
     * @param isEnable trueの場合有効
     */
    public synchronized void setIsHorizonDrawEnabled(boolean isEnable) {
        if (mIsHorizonDrawEnabled == isEnable) {
            return;
        }

        mIsHorizonDrawEnabled = isEnable;
        // pendingFlush is set along with clipEnabled, the same way the outline and size setters
        // mark the layer.
        if (mAnnotationAlongLineLayer.clipEnabled != isEnable) {
            mAnnotationAlongLineLayer.clipEnabled = isEnable;
            mAnnotationAlongLineLayer.pendingFlush = true;
            mAnnotationAlongLineLayer.notifyListener();
        }
    }

    /**
     * 指定したメッシュが展開タスクに含まれているかどうか。
     *
     * @return 含まれている場合true
     */
    private boolean hasMesh(String mesh) {
        // Linear scan of queued tasks; the task being expanded is still in the list, since it is
        // removed only when finished.
        for (NTAnnotationAlongLineMainLoadTask annotationAlongLineMainLoadTask : mCreateTaskList) {
            if (TextUtils.equals(mesh, annotationAlongLineMainLoadTask.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 表示中のアイテムをレイヤーから取り除く.
     */
    private synchronized void clearShowItems() {
        // Nothing shown means the layer is left alone.
        if (mShowList.isEmpty()) return;

        // Each placer is removed while holding the layer's lock, and listeners are notified once
        // per placer.
        for (List<AlongLineAnnotationPlacer> showList : mShowList) {
            for (AlongLineAnnotationPlacer segment : showList) {
                AnnotationAlongLineLayer layer = mAnnotationAlongLineLayer;
                synchronized (layer) {
                    layer.candidates.remove(segment);
                    layer.notifyListener();
                }
            }
        }
        mShowList.clear();
    }

    /**
     * レイヤーの表示状態を更新する。
     *
     * @param rectMeshArray 表示対象のメッシュリスト
     */
    private void updateSegment(List<String> rectMeshArray) {
        // Example: shown {A,B} and cached lists for visible meshes {B,C} give remove {A} and add
        // {C}, and the shown set becomes {B,C}.
        mRemoveList.clear();
        mRemoveList.addAll(mShowList);

        mAddList.clear();
        for (String rectMesh : rectMeshArray) {
            // Visible meshes without a cached item add nothing until their expansion finishes.
            NTAnnotationAlongLineItem item = mCache.get(rectMesh);
            if (item != null) {
                mAddList.add(item.getAnnotationAlongLineSegmentList());
            }
        }

        // Lists still wanted are kept; only lists shown but no longer wanted stay to be removed.
        mRemoveList.removeAll(mAddList);
        // Lists already shown are not added twice.
        mAddList.removeAll(mShowList);

        for (List<AlongLineAnnotationPlacer> removeList : mRemoveList) {
            for (AlongLineAnnotationPlacer segment : removeList) {
                AnnotationAlongLineLayer layer = mAnnotationAlongLineLayer;
                synchronized (layer) {
                    layer.candidates.remove(segment);
                    layer.notifyListener();
                }
            }
        }
        for (List<AlongLineAnnotationPlacer> addList : mAddList) {
            for (AlongLineAnnotationPlacer segment : addList) {
                AnnotationAlongLineLayer layer = mAnnotationAlongLineLayer;
                synchronized (layer) {
                    layer.candidates.add(segment);
                    layer.notifyListener();
                }
            }
        }

        // The shown set is updated after the layer changes, so it matches the layer's candidates.
        mShowList.removeAll(mRemoveList);
        mShowList.addAll(mAddList);
    }

    /**
     * 文字の縁取り幅を変更.
     * @param outlineWidth 縁取り幅
     */
    public void changeStringOutlineWidth(float outlineWidth) {
        AnnotationAlongLineLayer layer = mAnnotationAlongLineLayer;
        synchronized (layer) {
            // The layer is flushed and notified only when the width actually changes.
            if (layer.outlineWidth != outlineWidth) {
                layer.outlineWidth = outlineWidth;
                layer.pendingFlush = true;
                layer.notifyListener();
            }
        }
    }

    /**
     * ラベルのサイズ倍率を変更.
     * @param ratio 倍率(>0.0f)
     */
    public void changeStringRatio(float ratio) {
        // Zero or negative ratios are ignored.
        if (ratio <= 0.0f) return;
        AnnotationAlongLineLayer layer = mAnnotationAlongLineLayer;
        synchronized (layer) {
            if (layer.sizeScale != ratio) {
                layer.sizeScale = ratio;
                layer.pendingFlush = true;
                layer.notifyListener();
            }
        }
    }

    /**
     * Camera情報を更新 Meshのスケールは0~3を実値として利用.<br>
     * 沿線注記の表示条件が無効か、ズームが対象外のときは表示中のアイテムをクリアする<br>
     * それ以外のときはスケールを0~3に収めて描画を更新する.
     */
    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, RenderCallback renderCallback) {

        // 沿線注記の表示条件が無ければ処理しない
        if (!mCondition.isValid()) {
            // With an invalid condition, shown items are removed and the camera is not updated.
            clearShowItems();
            return;
        }

        // Cameraの更新
        mMeshCamera.set(((MapRenderer)renderCallback).viewport);

        // This zoom check uses the mesh camera's zoom, copied from the viewport just above.
        if (!mCondition.isValidZoom(mMeshCamera.getTileZoomLevel())) {
            clearShowItems();
            return;
        }

        // 最大・最小値を調整
        if (mMeshCamera.getMeshScale() > MAX_SCALE) {
            mMeshCamera.setScaleInfoByTileZoomLevel(mMeshCamera.getTileZoomLevel(), MAX_SCALE);
        } else if (mMeshCamera.getMeshScale() < MIN_SCALE) {
            mMeshCamera.setScaleInfoByTileZoomLevel(mMeshCamera.getTileZoomLevel(), MIN_SCALE);
        }

        // Runs with the clamped camera, so the mesh list is computed at a scale from 0 to 3.
        updateAnnotationAlongLine(renderCallback);
    }

    /**
     * 表示条件が有効かどうか.
     *
     * @return true is valid, false is invalid.
     */
    private boolean isValidCondition(float zoom){
        // Both visibility and the zoom range must pass, and a failure clears the shown items in
        // updateAnnotationAlongLine.
        if (!mCondition.isVisible()) {
            return false;
        }
        if (!mCondition.isValidZoom(zoom)) {
            return false;
        }
        return true;
    }
}
