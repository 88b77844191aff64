/*
 * Loads, parses and caches landmark models for the current view, advancing one step per update
 * call. update refreshes the metadata, releases queued items with the GL context, and finds which
 * placements intersect the camera. It then queues parse tasks for names whose file data the loader
 * already holds, collects a finished parse and starts the next one on a single background thread.
 * Parsing runs one task at a time: mIsParseBusy stays set from the start of a task until a later
 * update collects its result from mParseDataMap. Items leaving the cache are not freed directly;
 * they wait in mRemovedDrawData until the next update, unload or destroy.
 */
package com.sysazo.components.map3.render.manager.landmark.helper;

import app.map.GLCameraWrapper;
import app.map.MapManagerContext;

import app.map.gl.GraphicContext;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.map.cache.LruCache2;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManagerListener;
import com.sysazo.components.map3.render.manager.landmark.type.NTLandmarkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 建物の操作クラス
 */
public class NTLandmarkHelper {

    /**
     * Initial cache capacity; update raises it according to how many placements are in view.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * Multiplier applied to the in-view count to set the cache capacity: 7 names in view give
     * (int) 10.5 = 10.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;
    private final NTLandmarkManagerListener mManagerListener;
    private final INTLandmarkLoader mLoader;
    private final MapManagerContext mMapGLContext;
    /**
     * Current metadata. It is null until the loader returns it, and most steps stop while it is
     * null.
     */
    private NTLandmarkMetaInfo mMetaInfo;
    /**
     * Pending parse tasks in order. The first one runs next and stays in the list while it runs.
     */
    private LinkedList<NTLandmarkParseTask> mParseTaskList;
    /**
     * Results handed back by the background thread, keyed by task; a null value means the task
     * produced no item. Access is guarded by this helper's lock.
     */
    private Map<NTLandmarkParseTask, NTLandmarkItem> mParseDataMap;
    private boolean mIsParseBusy;
    /**
     * A single thread, so at most one parse runs at a time, even apart from the busy flag.
     */
    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();
    private LruCache2<String, NTLandmarkItem> mDrawDataCache;
    /**
     * Items evicted or cleared from the cache that are still waiting to be released.
     */
    private List<NTLandmarkItem> mRemovedDrawData;
    /**
     * Names of the placements whose rectangles intersect the camera bounds, recomputed on each
     * update.
     */
    List<String> mPlacementListInView;
    /**
     * Scratch set reused by fetchDataIfNeeded to collect the names that need data.
     */
    private Set<String> mRequestNameSet;

    public NTLandmarkHelper(MapManagerContext context, NTLandmarkManagerListener managerListener,
                            INTLandmarkLoader loader) {
        mMapGLContext = context;
        mManagerListener = managerListener;
        mLoader = loader;
        mDrawDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        // Evicted entries are queued for deferred release rather than destroyed at once.
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRemovedDrawData = new ArrayList<>();
        mPlacementListInView = new ArrayList<>();
        mRequestNameSet = new HashSet<>();
        mParseTaskList = new LinkedList<>();
        mParseDataMap = new HashMap<>();
    }

    private List<String> calcPlacementListInView(GLCameraWrapper camera) {
        ArrayList<String> inView = new ArrayList<>();

        // Any intersection with the camera's bounding rectangle counts; the order follows the
        // placements map's iteration.
        NTGeoRect viewRect = camera.getBoundingRect();
        for (Map.Entry<String, NTLandmarkPlacementParseData> entry : mMetaInfo.getPlacements().entrySet()) {
            if (viewRect.intersects(entry.getValue().getLocationRect())) {
                inView.add(entry.getKey());
            }
        }
        return inView;
    }

    /**
     * Keeps a task only if it carries the current request id and its name is still in view. It
     * runs only while no parse is in flight, so it never drops the running task.
     */
    private void checkCreateList(long requestId, List<String> inviewList) {
        if (mParseTaskList.isEmpty()) {
            return;
        }

        Iterator<NTLandmarkParseTask> ite = mParseTaskList.iterator();
        while (ite.hasNext()) {
            NTLandmarkParseTask creatingItem = ite.next();
            if (requestId == creatingItem.getRequestId() &&
                    inviewList.contains(creatingItem.getLandmarkName())) {
                continue;
            }
            // 使用されていないもの
            ite.remove();
        }
    }

    /**
     * Collects the finished parse. A result whose task matches the current id and is still pending
     * goes into the cache. Results for tasks dropped by a view change or by clearCache go to
     * deferred release. Tasks are compared by identity, since NTLandmarkParseTask does not
     * override equals. Clearing the busy flag afterwards lets tryCreateItem start the next task.
     */
    private void checkCreatedItem(long requestId) {
        if (!mIsParseBusy) {
            return;
        }

        if (mParseDataMap.isEmpty()) {
            return;
        }

        for (Map.Entry<NTLandmarkParseTask, NTLandmarkItem> entry : mParseDataMap.entrySet()) {
            NTLandmarkParseTask creatingItem = entry.getKey();
            NTLandmarkItem parsedItem = entry.getValue();
            if (creatingItem.getRequestId() == requestId &&
                    mParseTaskList.contains(creatingItem)) {
                // A null result leaves nothing to cache, but the task is still removed below.
                if (parsedItem != null) {
                    // 使用中なのでキャッシュに格納します。
                    mDrawDataCache.put(creatingItem.getLandmarkName(), parsedItem);
                }
            } else {
                // 使用されていないものは遅延廃棄します。
                if (parsedItem != null) {
                    mRemovedDrawData.add(parsedItem);
                }
            }
            mParseTaskList.remove(creatingItem);
        }
        mParseDataMap.clear();

        mIsParseBusy = false;
    }

    /**
     * Destroys queued items without GL disposal, since no GraphicContext is available here.
     */
    private void clearCacheImmediate() {
        clearCache();
        for (NTLandmarkItem drawData : mRemovedDrawData) {
            drawData.destroy();
        }
        mRemovedDrawData.clear();
    }

    /**
     * Runs on the parse thread. It builds the item from the task's file buffer and the current
     * placement data. It adds nothing when the metadata is missing or invalid, or no longer has
     * the name.
     */
    private void createDrawData(NTLandmarkParseTask creatingItem) {
        if (mMetaInfo == null) {
            return;
        }

        if (!mMetaInfo.isValid()) {
            return;
        }

        NTLandmarkPlacementParseData placementParseData = mMetaInfo.getPlacements().get(
                creatingItem.getLandmarkName());
        if (placementParseData == null) {
            // メタ情報の更新で無くなった場合
            return;
        }

        // Localでデータを生成し、後にキャッシュに格納します。
        NTLandmarkItem data = new NTLandmarkItem(creatingItem.getLandmarkName(), placementParseData,
                creatingItem.getFileBuffer());
        synchronized (this) {
            mParseDataMap.put(creatingItem, data);
        }
    }

    @NonNull
    private LruCache2.EvictionListener<String, NTLandmarkItem> createOnLeavedCacheListener() {
        return new LruCache2.EvictionListener<String, NTLandmarkItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTLandmarkItem> entry) {
                NTLandmarkItem value = entry.getValue();
                mRemovedDrawData.add(value);
            }
        };
    }

    /**
     * Collects the in-view names that are neither cached nor queued, then asks the loader's cache
     * for each one's file data. Missing data is requested through the loader queue. A result
     * without a buffer clears the loader cache before the request. Only names with a buffer get a
     * parse task, tagged with the given request id.
     */
    private void fetchDataIfNeeded(long requestId, List<String> inviewList) {
        if (mMetaInfo == null) {
            return;
        }

        mRequestNameSet.clear();
        for (String inview : inviewList) {
            if (mDrawDataCache.containsKey(inview)) {
                // create済み
                continue;
            }

            if (hasCreateList(inview)) {
                continue;
            }

            mRequestNameSet.add(inview);
        }

        if (mRequestNameSet.isEmpty()) {
            return;
        }

        // One default key is shared by all the requests in this pass.
        NTLandmarkKey key = new NTLandmarkKey();
        for (String name : mRequestNameSet) {
            NTLandmarkMainRequestParam param = new NTLandmarkMainRequestParam(name, key);
            NTLandmarkMainRequestResult result = mLoader.getMainCacheData(param);
            if (result == null) {
                // データなし
                mLoader.addMainRequestQueue(param);
                continue;
            }

            NTLandmarkMainInfo mainInfo = result.getMainInfo();
            if (mainInfo.getBuffer() == null) {
                // データなし
                mLoader.clearCache();
                mLoader.addMainRequestQueue(param);
                continue;
            }
            mParseTaskList.add(new NTLandmarkParseTask(requestId, name, mainInfo.getBuffer()));
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Nothing to do while the loader reports the held serial as the latest.
        if (mMetaInfo != null && mLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }

        NTLandmarkMetaRequestParam param;
        // The first request carries no serial; later ones carry the serial currently held.
        if (mMetaInfo == null) {
            param = new NTLandmarkMetaRequestParam();
        } else {
            param = new NTLandmarkMetaRequestParam(mMetaInfo.getSerial());
        }

        NTLandmarkMetaRequestResult metaInfoResponse = mLoader.getMetaCacheData(param);
        // With no cached answer, the request is queued and the next update tries again.
        if (metaInfoResponse == null) {
            mLoader.addMetaRequestQueue(param);
            return;
        }

        // New metadata changes the placements, so the manager recomputes exclusion rectangles.
        // Every cached item is then queued for release and a redraw is requested.
        if (mMetaInfo == null ||
                !mMetaInfo.getSerial().equals(metaInfoResponse.getMetaInfo().getSerial())) {
            // メタ情報が変更されたらキャッシュクリア
            mMetaInfo = metaInfoResponse.getMetaInfo();
            mManagerListener.onMetaPlacememtsRectsUpdate();
            clearCache();
            invalidate();
        }
    }

    /**
     * Linear scan by name; TextUtils.equals treats two nulls as equal.
     */
    private boolean hasCreateList(String inview) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }

        Iterator<NTLandmarkParseTask> ite = mParseTaskList.iterator();
        while (ite.hasNext()) {
            NTLandmarkParseTask creatingItem = ite.next();
            if (TextUtils.equals(creatingItem.getLandmarkName(), inview)) {
                return true;
            }
        }
        return false;
    }

    private void invalidate() {
        mManagerListener.notifyStatusUpdate();
    }

    /**
     * Starts at most one parse. While a parse is busy this returns at once. Otherwise it first
     * drops stale tasks, then hands the first pending task to the executor, unless the executor
     * has been shut down.
     */
    private void tryCreateItem(long requestId, List<String> inviewList) {
        if (mIsParseBusy) {
            // 他スレッド中
            return;
        }

        checkCreateList(requestId, inviewList);
        if (mParseTaskList.isEmpty()) {
            return;
        }

        final NTLandmarkParseTask creatingItem = mParseTaskList.getFirst();
        if (creatingItem == null || mParseExecutor.isShutdown()) {
            return;
        }

        mIsParseBusy = true;
        mParseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createDrawData(creatingItem);
                synchronized (NTLandmarkHelper.this) {
                    // When createDrawData added nothing, a null entry is stored so that
                    // checkCreatedItem still finds the task, removes it and clears the busy flag.
                    if (!mParseDataMap.containsKey(creatingItem)) {
                        mParseDataMap.put(creatingItem, null);
                    }
                }
                // Requests a redraw so that the next update collects this result.
                invalidate();
            }
        });
    }

    /**
     * データをキャッシュからクリアします。
     */
    public synchronized void clearCache() {
        // Cached items go to deferred release instead of being destroyed here. A parse in flight
        // is not cancelled: its result is collected later and, with its task gone from the list,
        // queued for release.
        mParseTaskList.clear();
        mRemovedDrawData.addAll(mDrawDataCache.values());
        mDrawDataCache.clear();
        mPlacementListInView.clear();
    }

    /**
     * データを破棄します。
     */
    public synchronized void destroy() {
        clearCacheImmediate();
        // Shuts down after clearing; tryCreateItem checks isShutdown and starts nothing
        // afterwards.
        mParseExecutor.shutdown();
    }

    /**
     * キャッシュデータを取得します。
     *
     * @param name 建物の地物名
     * @return 地物データ
     */
    public synchronized NTLandmarkItem getCacheData(String name) {
        return mDrawDataCache.get(name);
    }

    /**
     * 表示範囲内の地物リストを取得します。
     *
     * @return 表示範囲内の地物リスト
     */
    public synchronized List<String> getPlacementListInView() {
        // Returns the list itself, not a copy. update replaces it with a new list, and clearCache
        // empties it in place.
        return mPlacementListInView;
    }

    /**
     * Geometry のリストを取得します。
     *
     * @return Geometry のリスト
     */
    public synchronized Rect[] getPlacementRects() {
        // Null when there is no metadata; updateExcludeRect passes the result straight to the
        // building layer.
        if (mMetaInfo == null) {
            return null;
        }
        // One rectangle per placement, in the placements map's iteration order.
        Rect[] rects = new Rect[mMetaInfo.getPlacements().size()];
        int i = 0;
        for (Map.Entry<String, NTLandmarkPlacementParseData> dataEntry : mMetaInfo.getPlacements().entrySet()) {
            rects[i] = dataEntry.getValue().getRect();
            i++;
        }
        return rects;
    }

    /**
     * 建物・Geometry データの解放を行います。
     */
    public synchronized void unload() {
        clearCache();
        // Releases queued items through unload and destroy, without a GraphicContext.
        for (NTLandmarkItem drawData : mRemovedDrawData) {
            drawData.unload();
            drawData.destroy();
        }
        mRemovedDrawData.clear();
    }

    /**
     * 建物ヘルパーの更新処理
     *
     * @param context   GL コンテキスト
     * @param requestId リクエストID
     * @param camera    カメラ
     */
    public synchronized void update(GraphicContext context, long requestId,
                                    GLCameraWrapper camera) {
        // Without a loader, nothing is fetched and queued items are not released.
        if (mLoader == null) {
            return;
        }
        fetchMetaRequestIfNeeded();

        // Release needs the GL context, so items queued by eviction or clearCache are disposed of
        // here.
        if (!mRemovedDrawData.isEmpty()) {
            for (NTLandmarkItem drawData : mRemovedDrawData) {
                drawData.dispose(context);
                drawData.destroy();
            }
            mRemovedDrawData.clear();
        }

        // The metadata may still be loading; queued items were already released above.
        if (mMetaInfo == null) {
            return;
        }

        mPlacementListInView = calcPlacementListInView(camera);
        // Passes (int) of 1.5 times the in-view count; for example, 4 names give 6.
        mDrawDataCache.jumpUpCapacity((int) (mPlacementListInView.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        // The order is: queue new tasks, collect the finished parse, then start the next one. That
        // way a result collected here frees the executor within the same update.
        fetchDataIfNeeded(requestId, mPlacementListInView);
        checkCreatedItem(requestId);
        tryCreateItem(requestId, mPlacementListInView);
    }
}
