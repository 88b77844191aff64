/*
 * Shows opened-road lines on the overlay's openedRoads collection for the meshes in view, when
 * enabled, at a permitted zoom and outside satellite mode. Each camera update requests meta data,
 * swaps the shown segment lists to match cached items for the visible meshes, and queues requests
 * or load tasks for missing meshes. A single background thread takes one task at a time, turns its
 * geobuf lines into segment groups, keeps only records whose start–end interval contains the
 * request date, and caches the result by mesh name. A request id from System.nanoTime ties tasks
 * and cache writes to the current session; clearCache resets it, so results from earlier work are
 * destroyed instead of cached.
 */
package com.sysazo.components.map3.render.manager.openedroad;

import traffic.regulation.MapTileMode;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.cache.LruCache2;

import app.map.gl.GraphicContext;

import app.map.openedroad.OpenedRoadOverlay;
import app.map.openedroad.OpenedRoadSegments;

import app.map.control.GestureHandler;

import event.OverlayEvent;

import android.content.Intent;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufLineGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadKey;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadProperty;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.openedroad.type.NTOpenedRoadItem;
import com.sysazo.components.map3.render.manager.openedroad.type.NTOpenedRoadMainLoadTask;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 道路開通の描画管理クラス.
 */
public class NTOpenedRoadManager extends NTAbstractGLManager {

    /** リクエストIDなし. */
    private static final int NO_REQUEST_ID = -1;
    /** 最小ズームレベル. */
    private static final int MIN_VALID_SCALE = 0;
    /** 最大ズームレベル. */
    private static final int MAX_VALID_SCALE = 3;
    /** デフォルトのキャッシュ上限. */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /** デフォルトのキャッシュ上昇係数. */
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 1;

    private INTOpenedRoadLoader mOpenedRoadLoader;

    /**
     * Assigned in init from the renderer's zone layer; the methods that change the overlay lock on
     * it, so they need init to have run.
     */
    private OpenedRoadOverlay mOpenedRoadLayer;
    //道路開通用のキャッシュ.
    private final LruCache2<String, NTOpenedRoadItem> mCache;
    /**
     * Latest meta result; stays null until the loader's cache returns one.
     */
    private NTOpenedRoadMetaRequestResult mMetaResult;

    /**
     * Scratch sets reused by each updateSegment call; HashSet compares lists with List.equals, so
     * two lists with equal elements count as one entry.
     */
    private final Set<List<OpenedRoadSegments>> mRemoveList;
    private final Set<List<OpenedRoadSegments>> mAddList;

    private final ExecutorService mCreateExecutor;
    /**
     * Pending load tasks in arrival order; the worker always takes the first and removes it when
     * done, and hasMesh scans it so a mesh is not queued twice.
     */
    private LinkedList<NTOpenedRoadMainLoadTask> mCreateTaskList;
    /**
     * Set before a task is submitted and cleared by the worker afterwards, so only one creation
     * runs at a time.
     */
    private boolean mIsCreatorBusy;
    private NTOpenedRoadMainLoadTask mCreatingTask;

    private NTOpenedRoadKey mRequestKey;
    private boolean mIsOpenedRoadEnabled;
    /**
     * NO_REQUEST_ID until the first update after construction or after clearCache; otherwise the
     * System.nanoTime value that stamps new tasks.
     */
    private long mRequestId;
    /**
     * Lists currently added to the overlay, used to know which to take out again.
     */
    private Set<List<OpenedRoadSegments>> mShowList;
    private GestureHandler mMapStatusHelper;

    /**
     * Parses the record start and end strings; an unparseable string makes convertStringDate
     * return null, which isValidTerm treats as out of term.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** 地図の表示モード. */
    private MapTileMode mMapMode;

    public NTOpenedRoadManager(MapManagerContext managerContext, INTOpenedRoadLoader openedRoadLoader) {
        super(managerContext);

        mOpenedRoadLoader = openedRoadLoader;

        // Starts at one entry; updateOpenedRoad raises the capacity with the visible mesh count.
        // The listener calls destroy on every item the cache evicts.
        mCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mCache.setListener(new LruCache2.EvictionListener<String, NTOpenedRoadItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTOpenedRoadItem> entry) {
                entry.getValue().destroy();
            }
        });
        mRemoveList = new HashSet<>();
        mAddList = new HashSet<>();

        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();

        mIsOpenedRoadEnabled = false;
        mRequestId = NO_REQUEST_ID;
        mShowList = new HashSet<>();

        // Casts the context's event holder to MapRenderer; its gesture handler supplies the zoom
        // bounds used by isValidZoom.
        mMapStatusHelper = ((MapRenderer) managerContext.eventHolder).gestureHandler;
    }

    @Override
    public void init() {
        mOpenedRoadLayer = getGLLayerHelper().renderer.zoneLayer;
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        // Drops pending tasks, shown segments and cached items and resets the request id, so a
        // creation finishing later discards its result.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // After shutdown, tryCreateOpenedRoadMultiSegment submits nothing more; a task already
        // running still finishes.
        mCreateExecutor.shutdown();

        super.onDestroy();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, RenderCallback res) {
        // While disabled nothing is touched; stopOpenedRoad has already removed the shown lists.
        if (!mIsOpenedRoadEnabled) {
            return;
        }
        updateOpenedRoad(res);
    }

    /**
     * drawRectから必要な道路開通を表示します.
     *
     */
    private void updateOpenedRoad(RenderCallback res) {
        // Without a key, outside the zoom range or in satellite mode only the shown lists are
        // removed; cache and pending tasks stay, so a later valid view reuses them.
        if (mRequestKey == null
                || !isValidZoom((int) ((MapRenderer) res).viewport.getTileZoomLevel())) {
            clearShowItems();
            return;
        }

        if (mMapMode == MapTileMode.SATELLITE) {
            clearShowItems();
            return;
        }

        if (mRequestId == NO_REQUEST_ID) {
            // A new id is taken here after a reset, so tasks queued from now on belong to this
            // session.
            mRequestId = System.nanoTime();
        }
        fetchMetaRequestIfNeeded();
        List<String> meshNameList = Arrays.asList(((MapRenderer) res).drawRectMeshIds);

        // With a factor of 1, nine visible meshes pass 9 to jumpUpCapacity.
        mCache.jumpUpCapacity(meshNameList.size() * DEFAULT_CACHE_JUMP_UP_SCALE);
        // The display is updated from the cache before misses are requested, so items built by the
        // worker appear only on a later update.
        updateSegment(meshNameList);

        fetchMainRequestIfNeeded(mRequestId, meshNameList);
        tryCreateOpenedRoadMultiSegment(mRequestId);
    }

    /**
     * 適切なズームレベルか判定する.
     *
     * @param zoomLevel 現在のズームレベル.
     * @return 適切なズームレベルの場合はtrue.
     */
    public boolean isValidZoom(int zoomLevel) {
        // Levels of zoom indices 0 and 4; the lower bound is inclusive and the upper exclusive, so
        // if they were 10 and 14, levels 10 through 13 would pass.
        int minScale = mMapStatusHelper.bridge.owner.sceneLayers.zoomIndexToLevel(0);
        int maxScale = mMapStatusHelper.bridge.owner.sceneLayers.zoomIndexToLevel(4);
        if (minScale <= zoomLevel && zoomLevel < maxScale) {
            return true;
        }
        return false;
    }

    /**
     * Mainに必要な情報のリクエストを行う.<br>
     * キャッシュにも存在しない、生成リストに登録されていないメッシュの場合リクエスト.
     *
     * @param requestId    リクエストID.
     * @param meshNameList メッシュ名のリスト.
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> meshNameList) {
        for (String meshName : meshNameList) {
            NTOpenedRoadMainRequestParam requestParam = new NTOpenedRoadMainRequestParam(meshName, mRequestKey);

            // A mesh with a pending task or a cache entry needs nothing more.
            if (hasMesh(meshName) || mCache.containsKey(meshName)) {
                continue;
            }
            // A loader cache hit becomes a task stamped with the current id; on a miss the loader
            // queues a request, and the mesh is checked again on each later update.
            NTOpenedRoadMainRequestResult hitResult = mOpenedRoadLoader.getMainCacheData(requestParam);
            if (hitResult != null) {
                // キャッシュに情報がある場合は生成・展開リストに登録.
                mCreateTaskList.add(new NTOpenedRoadMainLoadTask(requestId, hitResult));
                continue;
            }
            mOpenedRoadLoader.addMainRequestQueue(requestParam);
        }
    }

    private boolean hasMesh(final String meshName) {
        for (NTOpenedRoadMainLoadTask task : mCreateTaskList) {
            if (TextUtils.equals(meshName, task.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Metaに必要な情報のリクエストを行う.
     * まだ持っていない、もしくはServer側でMetaが更新されている場合のみリクエスト.
     */
    private void fetchMetaRequestIfNeeded() {
        // Skips when a meta result is held and the loader reports its serial as latest; otherwise
        // asks without a serial the first time and with the held serial after that.
        if (mMetaResult != null && mOpenedRoadLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            return;
        }

        final NTOpenedRoadMetaRequestParam requestParam;
        if (mMetaResult == null) {
            requestParam = new NTOpenedRoadMetaRequestParam();
        } else {
            requestParam = new NTOpenedRoadMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        }

        // A hit replaces the held result at once; a miss only queues a request, and a later update
        // picks up its result.
        NTOpenedRoadMetaRequestResult hitResult = mOpenedRoadLoader.getMetaCacheData(requestParam);
        if (hitResult != null) {
            mMetaResult = hitResult;
            return;
        }
        mOpenedRoadLoader.addMetaRequestQueue(requestParam);
    }

    /**
     * 有効期間内の道路開通か判定します.
     *
     * @param openedRoadData 道路開通データ.
     * @return 有効な場合はtrue.
     */
    private boolean isValidTerm(final NTOpenedRoadData openedRoadData) {
        // Missing or unparseable dates come back null, which rejects the record below.
        Date startDate = convertStringDate(openedRoadData.getStartDate());
        Date endDate = convertStringDate(openedRoadData.getEndDate());
        Date requestDate;
        // A missing key or a key without a date is checked against the current time.
        final NTOpenedRoadKey requestKey = mRequestKey;
        if (requestKey != null && requestKey.getRequestDate() != null) {
            requestDate = requestKey.getRequestDate();
        } else {
            requestDate = new Date();
        }

        boolean isValidTerm = false;
        // Both bounds are inclusive: a record starting or ending exactly at the request time is
        // valid, and a missing bound rejects it.
        if (startDate != null && endDate != null) {
            boolean isValidStartDate = false;
            if (startDate.before(requestDate) || startDate.equals(requestDate)) {
                isValidStartDate = true;
            }
            boolean isValidEndDate = false;
            if (endDate.after(requestDate) || endDate.equals(requestDate)) {
                isValidEndDate = true;
            }
            if (isValidStartDate && isValidEndDate) {
                isValidTerm = true;
            }
        }
        return isValidTerm;
    }

    /**
     * 道路開通データを生成し、キャッシュに登録します.
     */
    private void createOpenedRoadMultiSegment(final long requestId) {
        // Only the task lookup runs under the lock; the conversion below runs unlocked, so
        // synchronized camera updates are not held up by it.
        synchronized (this) {
            // 生成リクエストが一致しない場合は行わない
            if (mRequestId != requestId) {
                return;
            }
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            // 生成タスク取り出し
            mCreatingTask = mCreateTaskList.getFirst();
        }
        // A task stamped with another id is removed without building anything; the worker then
        // ends and a later update submits the next task.
        if (mCreatingTask == null || requestId != mCreatingTask.getRequestId()) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }
        List<OpenedRoadSegments> openedRoadMultiSegments = new ArrayList<>();
        // Each entry is one road record with its line geobufs; entries with no lines or outside
        // their term add no group.
        for (Map.Entry<NTOpenedRoadProperty, List<NTGeoBufRoot>> openedRoadMap
                : mCreatingTask.getMainInfo().getGeoBufMap().entrySet()) {

            List<NTGeoBufRoot> geoBufList = openedRoadMap.getValue();
            if (geoBufList == null || geoBufList.isEmpty()) {
                continue;
            }
            NTOpenedRoadProperty property = openedRoadMap.getKey();
            NTOpenedRoadData data = NTOpenedRoadData.builder()
                    .roadId(property.getRoadId())
                    .roadName(property.getRoadName())
                    .attr(property.getAttr())
                    .startDate(property.getStartDate())
                    .endDate(property.getEndDate())
                    .mesh(property.getMesh())
                    .ordinalNo(property.getOrdinalNo())
                    .build();

            // 有効期間外の道路開通情報はスキップする
            if (!isValidTerm(data)) {
                continue;
            }

            OpenedRoadSegments openedRoadSegments = new OpenedRoadSegments();
            for (NTGeoBufRoot root : geoBufList) {
                // Only the first feature of each root is read, cast to NTGeoBufFeature; roots for
                // which asLineGeometry gives null are skipped.
                NTGeoBufLineGeometry geometry = ((NTGeoBufFeature) root.getFeatures().get(0)).getGeometry()
                        .asLineGeometry();
                if (geometry == null) {
                    continue;
                }
                List<NTGeoLocation> locationList = geometry.getLocationList();
                synchronized (openedRoadSegments) {
                    // Each location list becomes one segment, stored both as a key to its
                    // locations and in the group's multi-segment.
                    if (locationList != null) {
                        NTNvLocationSegment lineSegment = new NTNvLocationSegment();
                        lineSegment.setLocationList(locationList);
                        //描画用情報を作成して保持
                        openedRoadSegments.segmentsByKey.put(lineSegment, locationList);
                        openedRoadSegments.multiSegment.addSegment(lineSegment);
                    }
                }
            }
            // A record whose lines all yield no geometry is still added, with no segments.
            openedRoadSegments.openedRoadData = data;
            openedRoadMultiSegments.add(openedRoadSegments);
        }

        NTOpenedRoadItem item = new NTOpenedRoadItem();
        item.setOpenedRoadMultiSegmentList(openedRoadMultiSegments);
        synchronized (this) {
            // Checked again because clearCache may have reset the id while the lock was released
            // during conversion.
            if (mRequestId == requestId) {
                // キャッシュに登録
                mCache.put(mCreatingTask.getMeshName(), item);
            } else {
                // 生成リクエストが一致しない場合キャッシュに入れない
                item.destroy();
            }
            // 生成タスクリストから対象リクエストを削除.
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * 道路開通のセグメントを更新します.
     *
     */
    private void updateSegment(final List<String> meshNameList) {

        // Everything shown starts as a removal candidate; lists still wanted are taken back out
        // below.
        mRemoveList.clear();
        mRemoveList.addAll(mShowList);
        mAddList.clear();

        for (String meshName : meshNameList) {
            NTOpenedRoadItem cacheItem = mCache.get(meshName);
            if (cacheItem == null) {
                continue;
            }
            List<OpenedRoadSegments> cacheHits = cacheItem.getOpenedRoadMultiSegmentList();
            mAddList.add(cacheHits);
        }

        // Example: shown {A,B}, visible cached {B,C}: remove becomes {A}, add becomes {C}, and
        // shown ends as {B,C}.
        mRemoveList.removeAll(mAddList);
        mAddList.removeAll(mShowList);

        for (List<OpenedRoadSegments> removeItem : mRemoveList) {
            // Each overlay change locks the layer, the same lock that clearShowItems and
            // notifyPaletteEvent take.
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.openedRoads.removeAll(removeItem);
            }
        }
        for (List<OpenedRoadSegments> addItem : mAddList) {
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.openedRoads.addAll(addItem);
            }
        }
        mShowList.removeAll(mRemoveList);
        mShowList.addAll(mAddList);
    }

    /**
     * 生成タスクがあれば、別スレッドで道路開通データを生成します.
     *
     * @param requestId リクエストID.
     */
    private void tryCreateOpenedRoadMultiSegment(final long requestId) {
        // Returns while a creation is running, when nothing is pending, or once onDestroy has shut
        // the executor down.
        if (mIsCreatorBusy
                || mCreateTaskList.isEmpty()
                || mCreateExecutor.isShutdown()) {
            return;
        }
        mIsCreatorBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createOpenedRoadMultiSegment(requestId);
                // Busy is cleared only after creation returns, so the next task can be submitted
                // by a later update after invalidate.
                mIsCreatorBusy = false;
                invalidate();
            }
        });
    }

    @Override
    public void notifyHandlerEvent(OverlayEvent event, Intent returnIntent) {
        // Only the palette event is handled; others are ignored.
        if (event == OverlayEvent.PALETTE) {
            notifyPaletteEvent();
        }
    }

    /**
     * PaletteのUpdateEventを通知.
     *
     */
    private void notifyPaletteEvent() {
        synchronized (mOpenedRoadLayer) {
            // The layer's line info cache is cleared together with this manager's data before a
            // redraw is requested.
            mOpenedRoadLayer.lineInfoCache.clear();
        }
        clearCache();
        invalidate();
    }

    private synchronized void clearCache() {
        // Resetting the id makes a creation already running destroy its result instead of caching
        // it; the next update takes a new id.
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();
        clearShowItems();

        // Each cached item is destroyed here before the cache is emptied.
        for (NTOpenedRoadItem item : mCache.values()) {
            item.destroy();
        }
        mCache.clear();
    }

    private synchronized void clearShowItems() {
        if (mShowList.isEmpty()) {
            return;
        }
        for (List<OpenedRoadSegments> item : mShowList) {
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.openedRoads.removeAll(item);
            }
        }
        mShowList.clear();
    }

    /**
     * 道路開通の表示をONにします.
     */
    public synchronized void startOpenedRoute() {
        mIsOpenedRoadEnabled = true;
        // The key carries no date, so isValidTerm falls back to the current time if the key's date
        // reads back null.
        mRequestKey = new NTOpenedRoadKey(null);

        // 初期化
        clearCache();
        invalidate();
    }

    /**
     * 特定日時の道路開通表示をONにします.
     */
    public synchronized void startOpenedRoute(final Date requestDate) {
        mIsOpenedRoadEnabled = true;
        // Records are later filtered against this date instead of the current time.
        mRequestKey = new NTOpenedRoadKey(requestDate);

        // 初期化
        clearCache();
        invalidate();
    }

    /**
     * 道路開通の表示をOFFにします.
     */
    public synchronized void stopOpenedRoad() {
        mIsOpenedRoadEnabled = false;
        // Only the shown lists are removed; cache and pending tasks stay until the next start
        // clears them.
        mRequestKey = null;

        clearShowItems();
        invalidate();
    }

    private Date convertStringDate(String dateStr) {
        Date date = null;
        // A null string or a ParseException leaves the result null.
        if (dateStr != null) {
            try {
                date = mDateFormat.parse(dateStr);
            } catch (ParseException e) {
                // NOOP
            }
        }
        return date;
    }

    /**
     * 地図の表示モードを設定します.
     */
    public void setMapMode(MapTileMode mapMode) {
        // Takes effect on the next camera update, where SATELLITE removes every shown list.
        mMapMode = mapMode;
    }
}
