/*
 * Keeps drawing items for traffic regulation data in an LRU cache keyed by mesh, and builds the
 * missing items one at a time on a background thread. Each update resizes the cache to the number
 * of visible meshes and asks the loader about meshes that are neither cached nor pending:
 * loader-cached data becomes a parse task, and anything else becomes a loader request. It then
 * moves finished results into the cache and starts the next task. A result is only collected on
 * the update call after the worker finishes, and results built for an older request id are
 * destroyed instead of cached.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import traffic.regulation.Direction;
import traffic.regulation.RegulationMode;
import traffic.regulation.RegulationType;
import traffic.regulation.RoadType;

import app.map.MapManagerContext;

import regulation.line.ItemMap;
import regulation.line.RegulationSegment;
import regulation.line.SegmentHolder;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.map.cache.LruCache2;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.map.label.TrafficRegulationOverlay;

/**
 * 交通規制アイコン更新処理を行うヘルパークラス.
 */
public class NTTrafficRegulationHelper implements TrafficRegulationOverlay.TrafficListener {

    /** 作成済みデータ,キャッシュのサイズ. */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** 読込済みデータキャッシュを更新する際にグリッド数を乗じる値. */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    private final MapManagerContext mMapGLContext;
    private final INTTrafficInfoManager mTrafficInfoManager;
    private final INTTrafficRegulationLoader mLoader;

    /**
     * Items keyed by mesh string. Capacity starts at DEFAULT_CACHE_SIZE and is raised in update,
     * and every evicted item is destroyed by the listener.
     */
    private LruCache2<String, NTTrafficRegulationItem> mDrawDataCache;
    /**
     * Scratch set that is rebuilt on each fetchDataIfNeeded call and read only within that call.
     */
    private Set<String> mRequestMeshSet;
    /**
     * Pending parse tasks in insertion order, where the head is the next one to build. A task
     * leaves the list when checkCreatedItem collects its result or when checkCreateList prunes it.
     */
    private LinkedList<NTTrafficRegulationParseTask> mCreateTaskList;
    /**
     * Written by the worker thread under the helper's lock and drained in checkCreatedItem from
     * the synchronized update.
     */
    private Map<NTTrafficRegulationParseTask, NTTrafficRegulationItem> mCreatedDataMap;
    /**
     * True from task submission until checkCreatedItem collects the result. While it is set,
     * tryCreateItem returns early, so the running task is neither pruned nor submitted twice.
     */
    private boolean mIsCreateBusy;

    /**
     * Core size 0, at most 1 thread and an unbounded queue, so submitted tasks run one at a time
     * on a single worker that ends when idle.
     */
    private final ExecutorService mCreateExecutor = new ThreadPoolExecutor(
            0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * SimpleDateFormat is not thread-safe; it is used only by convertStringDate, which runs on the
     * single worker thread.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NTTrafficRegulationHelper(MapManagerContext mapGLContext, INTTrafficInfoManager trafficInfoManager, INTTrafficRegulationLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;
        mDrawDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        // The listener must be set before anything is cached, so that every evicted item gets
        // destroyed.
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRequestMeshSet = new HashSet<>();
        mCreateTaskList = new LinkedList<>();
        mCreatedDataMap = new HashMap<>();
    }

    /**
     * Runs only while no task is building, so pruning never removes the task that is currently
     * running.
     */
    private void checkCreateList(long requestId, List<String> meshList) {
        if (mCreateTaskList.isEmpty()) {
            return;
        }

        // キャンセルされているデータを削除.
        Iterator<NTTrafficRegulationParseTask> iterator = mCreateTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficRegulationParseTask task = iterator.next();
            // For example, a task with id 5 and mesh "A" is removed when the update uses id 6, or
            // when it uses id 5 but "A" is no longer in the visible list.
            if (requestId != task.getRequestId() || !meshList.contains(task.getMesh())) {
                iterator.remove();
            }
        }
    }

    private void checkCreatedItem(long requestId) {
        // The map is filled only by a submitted task, so when nothing was submitted there is
        // nothing to collect.
        if (!mIsCreateBusy) {
            return;
        }

        // Busy but empty means the worker is still running, so the flag stays set and this update
        // starts nothing new.
        if (mCreatedDataMap.isEmpty()) {
            return;
        }

        // 作成が終わったデータをキャッシュに保存.
        for (Map.Entry<NTTrafficRegulationParseTask, NTTrafficRegulationItem> entry : mCreatedDataMap.entrySet()) {
            NTTrafficRegulationParseTask task = entry.getKey();
            NTTrafficRegulationItem item = entry.getValue();
            // Results from an older request are destroyed rather than cached; either way, the task
            // is removed from the pending list.
            if (task.getRequestId() == requestId) {
                if (item != null) {
                    mDrawDataCache.put(task.getMesh(), item);
                }
            } else {
                if (item != null) {
                    item.destroy();
                }
            }
            // The task does not override equals, so this removes the exact instance that was
            // submitted.
            mCreateTaskList.remove(task);
        }

        mCreatedDataMap.clear();
        // Clearing the flag here lets tryCreateItem, later in the same update, start the next
        // task.
        mIsCreateBusy = false;
    }

    /**
     * Copies the line feature's properties; unlike the point conversion, it sets no location,
     * direction or start and end times.
     */
    private NTTrafficRegulationData convertLinePropertyData(NTTrafficRegulationProperty properties) {
        NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
        builder.priority(properties.getPriority());
        builder.regulationType(RegulationType.fromLabel(properties.getIconName()));
        builder.roadType(RoadType.fromValue(properties.getRoadType()));
        builder.roadName(properties.getRoadName());
        builder.fromName(properties.getFromName());
        builder.toName(properties.getToName());
        builder.cause(properties.getCause());
        builder.regulation(properties.getRegulation());
        builder.length(properties.getLength());
        builder.regulationId(properties.getRegulationId());
        return builder.build();
    }

    /**
     * Produces one data object per point in the geometry, all sharing the feature's properties; a
     * geometry with no points yields an empty list.
     */
    private List<NTTrafficRegulationData> convertPointPropertyData(
            NTTrafficRegulationMultiPointFeature multiPointFeature) {
        List<NTTrafficRegulationData> dataList = new ArrayList<>();
        NTTrafficRegulationProperty properties = multiPointFeature.getTrafficRegulationProperty();
        NTMultiPointmGeometry geometry = multiPointFeature.getMultiPointmGeometry();

        // 個別に存在する情報を除いてセット.
        int currentPriority = properties.getPriority();
        RegulationType regulationType = RegulationType.fromLabel(properties.getIconName());
        String currentRoadName = properties.getRoadName();
        String currentFromName = properties.getFromName();
        String currentToName = properties.getToName();
        String currentCause = properties.getCause();
        String currentRegulation = properties.getRegulation();
        String currentLength = properties.getLength();
        int currentRegulationId = properties.getRegulationId();

        int directionCode = properties.getDirectionCode();
        // A linear scan over the Direction values by code; a code that matches none of them stays
        // UNKNOWN.
        Direction direction = Direction.UNKNOWN;
        for (Direction d : Direction.values()) {
            if (directionCode == d.code) {
                direction = d;
                break;
            }
        }
        // Either date is null when its string is missing or cannot be parsed.
        Date startDate = convertStringDate(properties.getStartTime());
        Date endDate = convertStringDate(properties.getEndTime());

        List<NTGeoLocation> locationList = geometry.getLocationList();
        for (NTGeoLocation location : locationList) {
            NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
            builder.location(location);
            builder.priority(currentPriority);
            builder.regulationType(regulationType);
            builder.roadType(RoadType.fromValue(properties.getRoadType()));
            builder.roadName(currentRoadName);
            builder.fromName(currentFromName);
            builder.toName(currentToName);
            builder.cause(currentCause);
            builder.regulation(currentRegulation);
            builder.length(currentLength);
            builder.regulationId(currentRegulationId);
            builder.direction(direction);
            builder.startTime(startDate);
            builder.endTime(endDate);
            dataList.add(builder.build());
        }
        return dataList;
    }

    /**
     * Parses with the "yyyy-MM-dd HH:mm:ss" pattern and returns null for null input or on a
     * ParseException.
     */
    private Date convertStringDate(String dateString) {
        Date date = null;
        if (dateString != null) {
            try {
                date = mDateFormat.parse(dateString);
            } catch (ParseException ignored) {
            }
        }
        return date;
    }

    /**
     * Runs on the worker thread. It groups line segments by road type into an ItemMap and builds
     * one overlay per point that has an icon, then publishes the item for update to collect.
     */
    private void createDrawData(NTTrafficRegulationParseTask parseTask) {
        Map<RegulationType, Integer> regulationIconMap = mTrafficInfoManager.getRegulationIconMap();

        NTAbstractGeoJsonRoot geoJsonRoot = parseTask.getGeoJsonRoot();
        List<TrafficRegulationOverlay> labelList = new ArrayList<>();
        ItemMap lineConstructMap = new ItemMap();

        // JsonのFeatureごとにデータを作成
        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
            if (feature instanceof NTTrafficRegulationMultiLineStringFeature) {
                NTTrafficRegulationMultiLineStringFeature multiLineStringFeature = (NTTrafficRegulationMultiLineStringFeature) feature;
                NTTrafficRegulationData data = convertLinePropertyData(multiLineStringFeature.getTrafficRegulationProperty());
                List<List<NTGeoLocation>> locationsList = multiLineStringFeature.getMultiLineStringGeometry().getLocationsList();
                for (List<NTGeoLocation> locations : locationsList) {
                    Context context = mMapGLContext;
                    RegulationSegment segment = new RegulationSegment();
                    segment.regulation = data;
                    // The reduction scales with screen density, so density 2.0 gives 6.0, while
                    // the tolerance and reduction zoom level are fixed values.
                    segment.setManhattanReduction(context.getResources().getDisplayMetrics().density * 3.0f);
                    segment.setTolerance(1800);
                    segment.setReductZoomLevel(13.0f);
                    segment.setLocationList(locations);

                    // 道路種別ごとに線分をまとめる.
                    HashMap holderMap = lineConstructMap.entries;
                    NTTrafficRegulationData segmentData = segment.regulation;
                    RoadType roadType = null;
                    if (holderMap.containsKey(segmentData == null ? null : segmentData.getRoadType())) {
                        NTTrafficRegulationData currentData = segment.regulation;
                        if (currentData != null) {
                            roadType = currentData.getRoadType();
                        }
                        SegmentHolder holder = (SegmentHolder) holderMap.get(roadType);
                        synchronized (holder) {
                            holder.segment.addSegment(segment);
                        }
                    } else {
                        // First segment of this road type: a new holder is created and stored, so
                        // later segments of the same type join it.
                        SegmentHolder holder = new SegmentHolder();
                        synchronized (holder) {
                            holder.segment.addSegment(segment);
                        }
                        NTTrafficRegulationData currentData = segment.regulation;
                        if (currentData != null) {
                            roadType = currentData.getRoadType();
                        }
                        holderMap.put(roadType, holder);
                    }
                }
            } else if (feature instanceof NTTrafficRegulationMultiPointFeature) {
                List<NTTrafficRegulationData> regulationItemList = convertPointPropertyData(
                        (NTTrafficRegulationMultiPointFeature) feature);
                for (NTTrafficRegulationData data : regulationItemList) {
                    RegulationType regulationType = data.getRegulationType();
                    // 規制アイコンが未定義の場合は表示しない.
                    if (!regulationIconMap.containsKey(regulationType)) {
                        continue;
                    }

                    MapManagerContext context = mMapGLContext;
                    parseTask.getMesh();
                    TrafficRegulationOverlay regulationLabel = new TrafficRegulationOverlay(context, data);
                    NTFloorData floorData = new NTFloorData();
                    synchronized (regulationLabel) {
                        regulationLabel.floorData = floorData;
                    }
                    regulationLabel.setIconIndex(regulationIconMap.get(regulationType));
                    // Clicks on this overlay come back through onClickRegulationLabel.
                    regulationLabel.listener = this;

                    // The base scale is multiplied by the along-route factor when emphasis is on
                    // and a route is shown; for example, base 1.0 with factor 1.5 gives 1.5. The
                    // result goes into both components of the PointF passed to setPosition.
                    float scale = mTrafficInfoManager.getRegulationIconBaseScale();
                    if (mTrafficInfoManager.isAlongRouteEmphasisEnable() && mTrafficInfoManager.hasRouteOnMap()) {
                        NTGeoLocation location = regulationLabel.location;
                        boolean isAlongRoute = mTrafficInfoManager.requestCheckAlongRoute(new NTGeoLocation(location));
                        float evaluatedScale = mTrafficInfoManager.calculatedRegulationIconScale(isAlongRoute);
                        scale = evaluatedScale * scale;
                        regulationLabel.setPosition(new PointF(scale, scale));
                    } else {
                        regulationLabel.setPosition(new PointF(scale, scale));
                    }

                    labelList.add(regulationLabel);
                }
            }
        }

        // The item is built even when both lists are empty, so the mesh is still cached and is not
        // fetched again while it stays in the cache.
        NTTrafficRegulationItem item = new NTTrafficRegulationItem(labelList, lineConstructMap);

        // Locks on the helper, the same monitor used by update and the other synchronized methods,
        // so collection never overlaps this write.
        synchronized (NTTrafficRegulationHelper.this) {
            mCreatedDataMap.put(parseTask, item);
        }
    }

    @NonNull
    private LruCache2.EvictionListener<String, NTTrafficRegulationItem> createOnLeavedCacheListener() {
        return new LruCache2.EvictionListener<String, NTTrafficRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficRegulationItem> leaved) {
                leaved.getValue().destroy();
            }
        };
    }

    /**
     * Considers only meshes that are neither cached nor pending. A hit in the loader's cache
     * queues a parse task, while a miss queues a loader request, and the mesh is checked again on
     * a later update.
     */
    private void fetchDataIfNeeded(long requestId, Date date, RegulationMode mode, List<String> displayedIdList) {
        mRequestMeshSet.clear();
        for (String mesh : displayedIdList) {
            // Meshes still waiting in the task list are skipped, so a mesh is never queued twice.
            if (!mDrawDataCache.containsKey(mesh) && !hasCreateList(mesh)) {
                mRequestMeshSet.add(mesh);
            }
        }

        if (mRequestMeshSet.isEmpty()) {
            return;
        }

        NTTrafficRegulationKey key = new NTTrafficRegulationKey(date, mode);
        // メッシュごとにデータを取得.
        for (String mesh : mRequestMeshSet) {
            NTTrafficRegulationMainRequestParam param = new NTTrafficRegulationMainRequestParam(mesh, key);
            NTTrafficRegulationMainRequestResult result = mLoader.getMainCacheData(param);
            if (result != null) {
                // Each loader cache hit calls requestUpdateResultDate and invalidate on the
                // manager.
                mTrafficInfoManager.requestUpdateResultDate();
                NTTrafficRegulationMainInfo mainInfo = result.getMainInfo();
                mCreateTaskList.add(new NTTrafficRegulationParseTask(requestId, mesh, mainInfo.getGeoJsonRoot()));
                invalidate();
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Compares meshes with TextUtils.equals, so null meshes compare without throwing.
     */
    private boolean hasCreateList(String mesh) {
        if (mCreateTaskList.isEmpty()) {
            return false;
        }

        boolean hasItem = false;
        for (NTTrafficRegulationParseTask task : mCreateTaskList) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                hasItem = true;
                break;
            }
        }
        return hasItem;
    }

    private void invalidate() {
        mTrafficInfoManager.requestInvalidate();
    }

    /**
     * Starts at most one task per call. The task stays at the head of the list while it runs and
     * is removed when its result is collected.
     */
    private void tryCreateItem(long requestId, List<String> displayedMeshList) {
        if (mIsCreateBusy) {
            return;
        }

        // 作成リストの中から必要ないものをチェック
        checkCreateList(requestId, displayedMeshList);
        if (mCreateTaskList.isEmpty()) {
            return;
        }

        final NTTrafficRegulationParseTask creatingTask = mCreateTaskList.getFirst();
        // Nothing is submitted once the executor has been shut down.
        if (creatingTask == null || mCreateExecutor.isShutdown()) {
            return;
        }

        // The flag is set before submission, so no later update can submit the same head task
        // again.
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createDrawData(creatingTask);
                // A redraw is requested after the result is in the map.
                invalidate();
            }
        });
    }

    /**
     * Drops pending tasks and destroys and empties the cache. It leaves mIsCreateBusy and
     * mCreatedDataMap unchanged, so a task that is already running is still collected by a later
     * update.
     */
    public synchronized void clearCache() {
        mCreateTaskList.clear();
        for (NTTrafficRegulationItem item : mDrawDataCache.values()) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    public synchronized NTTrafficRegulationItem getCacheData(String key) {
        return mDrawDataCache.get(key);
    }

    @Override
    public void onClickRegulationLabel(TrafficRegulationOverlay regulationLabel) {
        mTrafficInfoManager.onRegulationLabelClick(regulationLabel);
    }

    /**
     * Recomputes every cached overlay with the same rule as createDrawData, with newScale taking
     * the place of the manager's base scale.
     */
    public synchronized void setIconScale(float newScale) {
        float baseScale = newScale;

        for (NTTrafficRegulationItem item : mDrawDataCache.values()) {
            List<TrafficRegulationOverlay> regulationLabelList = item.getRegulationLabelList();
            for (TrafficRegulationOverlay trafficRegulationOverlay : regulationLabelList) {
                if (mTrafficInfoManager.isAlongRouteEmphasisEnable() && mTrafficInfoManager.hasRouteOnMap()) {
                    NTGeoLocation location = trafficRegulationOverlay.location;
                    boolean isAlongRoute = mTrafficInfoManager.requestCheckAlongRoute(new NTGeoLocation(location));
                    float evaluatedScale = mTrafficInfoManager.calculatedRegulationIconScale(isAlongRoute);
                    float scale = evaluatedScale * baseScale;
                    trafficRegulationOverlay.setPosition(new PointF(scale, scale));
                } else {
                    trafficRegulationOverlay.setPosition(new PointF(baseScale, baseScale));
                }
            }
        }
    }

    /**
     * 交通規制データを更新する.
     *
     * @param requestId リクエストID
     * @param date 交通規制日付
     * @param regulationMode 交通規制モード
     * @param visibleMeshList 表示中のメッシュリスト
     */
    public synchronized void update(long requestId, Date date, RegulationMode regulationMode, List<String> visibleMeshList, boolean canRequestData) {
        if (mLoader == null) {
            return;
        }

        // 交通規制のデータキャッシュを調整.
        mDrawDataCache.jumpUpCapacity((int) (visibleMeshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        // 通信でデータを取得.
        if (canRequestData) {
            fetchDataIfNeeded(requestId, date, regulationMode, visibleMeshList);
        }

        // 作成済みデータをキャッシュに保存.
        checkCreatedItem(requestId);

        // 描画に必要なオブジェクトを作成.
        tryCreateItem(requestId, visibleMeshList);
    }

}
