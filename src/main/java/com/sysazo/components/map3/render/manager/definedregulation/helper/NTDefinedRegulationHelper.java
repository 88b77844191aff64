/*
 * Turns loaded regulation data for map meshes into drawable items and keeps the recent ones in an
 * LRU cache keyed by mesh. Each update call runs four steps in order: refresh the metadata, queue
 * parse tasks for referenced meshes that are neither cached nor pending, move a finished
 * background parse into the cache, and start the next parse on a single worker thread. A busy flag
 * allows one parse at a time, and its result goes into a map that the next update collects. A new
 * metadata serial, or an empty set of requested categories, flushes the cache, and label clicks
 * are passed on to the manager listener.
 */
package com.sysazo.components.map3.render.manager.definedregulation.helper;

import traffic.regulation.EngineDisplacement;
import traffic.regulation.HolidayPolicy;
import traffic.regulation.RestrictionKind;
import traffic.regulation.RoadType;
import traffic.regulation.SeasonalClosure;

import app.map.MapManagerContext;
import app.map.cache.LruCache2;
import app.map.label.RegulationOverlay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationBaseFeature;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestResult;
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.definedregulation.NTBikeDisplacementRange;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationBikeSetting;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationManagerListener;
import com.sysazo.components.map3.render.manager.definedregulation.type.NTDefinedRegulationItem;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import segment.MultiSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTDefinedRegulationHelper implements RegulationOverlay.RegulationClickListener {

    /**
     * 表示用データをキャッシュするデフォルトキャッシュ数
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Factor applied to the referenced mesh count when update raises the cache capacity; for
     * example, 6 meshes give jumpUpCapacity(9).
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /**
     * A single worker thread, so at most one createDrawData runs at any time.
     */
    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();

    private final MapManagerContext mMapGLContext;
    private final NTDefinedRegulationManagerListener mManagerListener;
    private final INTDefinedRegulationLoader mLoader;

    /**
     * Finished items keyed by mesh code; the eviction listener destroys the items that are
     * evicted.
     */
    private LruCache2<String, NTDefinedRegulationItem> mDrawDataCache;
    /**
     * Scratch set, rebuilt on each fetch, of the meshes that need main data.
     */
    private Set<String> mRequestMeshSet;
    /**
     * Pending parse tasks in queue order. The head is the task handed to the worker, and it stays
     * in the list until its result is collected.
     */
    private LinkedList<NTDefinedRegulationParseTask> mParseTaskList;
    /**
     * Worker output mapping task to built item; it is written under the helper's lock and drained
     * by checkCreatedItem.
     */
    private Map<NTDefinedRegulationParseTask, NTDefinedRegulationItem> mParseDataMap;
    /**
     * Set when a task is dispatched and cleared only once its result is collected; while set, no
     * new parse starts.
     */
    private boolean mIsParseBusy;
    /**
     * Snapshot of the categories the listener last asked for, used to skip recomputing the request
     * set.
     */
    private Set<SeasonalClosure> mLastRequiredCategorySet = new HashSet<>();
    /**
     * Snapshot of the categories the metadata last reported as provided.
     */
    private Set<SeasonalClosure> mLastProvidingCategorySet = new HashSet<>();
    /**
     * Categories that are both required and provided; main requests ask only for these.
     */
    private Set<SeasonalClosure> mRequestCategorySet = new HashSet<>();

    /**
     * Current regulation metadata; it is null until the first meta result arrives, and while null
     * no main data is fetched.
     */
    private NTDefinedRegulationMetaInfo mMetaInfo;

    public NTDefinedRegulationHelper(MapManagerContext mapGLContext,
                                     NTDefinedRegulationManagerListener managerListener,
                                     INTDefinedRegulationLoader loader) {
        mMapGLContext = mapGLContext;
        mManagerListener = managerListener;
        mLoader = loader;
        // Starts with capacity 1, and update raises it to fit the referenced meshes.
        mDrawDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRequestMeshSet = new HashSet<>();
        mParseTaskList = new LinkedList<>();
        mParseDataMap = new HashMap<>();
    }

    /**
     * Drops pending tasks that belong to another request id or to a mesh that is no longer
     * referenced, so stale work is not dispatched.
     */
    private void checkCreateList(final long requestId, final List<String> referenceMeshList) {
        if (mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTDefinedRegulationParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTDefinedRegulationParseTask next = iterator.next();
            if (requestId != next.getRequestId()
                    || !referenceMeshList.contains(next.getMesh())) {
                // リクエストか参照メッシュに無ければ削除
                iterator.remove();
            }
        }
    }

    /**
     * Collects the worker's result once it exists. A built item is cached only if its task has the
     * current request id and is still pending; otherwise the item is destroyed. Each collected
     * task leaves the pending list, and then the busy flag is cleared so the next parse can start.
     */
    private void checkCreatedItem(final long requestId) {
        // If the worker has not yet stored its result, the map is empty and busy stays set, so no
        // second parse is started.
        if(!mIsParseBusy || mParseDataMap.isEmpty()) {
            return;
        }
        for (final Map.Entry<NTDefinedRegulationParseTask, NTDefinedRegulationItem> entry : mParseDataMap.entrySet()) {
            final NTDefinedRegulationParseTask creatingTask = entry.getKey();
            final NTDefinedRegulationItem createItem = entry.getValue();
            // A task that clearCache has removed from the pending list fails this test, so its
            // item is destroyed and not cached.
            if (creatingTask.getRequestId() == requestId && mParseTaskList.contains(creatingTask)) {
                // 有効なものはキャッシュに登録
                if (createItem != null) {
                    mDrawDataCache.put(creatingTask.getMesh(), createItem);
                }
            } else {
                // 不要になったものはリソースを破棄
                if (createItem != null) {
                    createItem.destroy();
                }
            }
            mParseTaskList.remove(creatingTask);
        }
        mParseDataMap.clear();
        mIsParseBusy = false;
    }

    /**
     * Maps raw property values to typed fields. The restriction kind is found by a linear search
     * over RestrictionKind codes, and a code with no match leaves it null.
     */
    private NTDefinedRegulationData convertPropertyData(NTDefinedRegulationProperty property) {
        final NTDefinedRegulationData.Builder builder = NTDefinedRegulationData.builder();
        builder.regulationCategoryType(SeasonalClosure.fromLabel(property.getRegulationCategoryType()));
        builder.regulationCategoryName(property.getRegulationCategoryName());
        builder.regulationCategorySubName(property.getRegulationCategorySubName());
        int typeId = property.getRegulationTypeId();
        RestrictionKind typeIdValue = null;
        for (RestrictionKind type : RestrictionKind.values()) {
            if (typeId == type.code) {
                typeIdValue = type;
                break;
            }
        }
        builder.regulationTypeId(typeIdValue);
        builder.regulationTypeName(property.getRegulationTypeName());
        builder.roadType(RoadType.fromValue(property.getRoadType()));
        builder.holidayPattern(HolidayPolicy.fromCode(property.getHolidayPattern()));
        builder.timePattern(property.getTimePattern());
        builder.dateSpan(property.createDateSpan());
        builder.displayDateSpan(property.createDisplayDateSpan());
        builder.displacementRange(property.getDisplacementRange());
        return builder.build();
    }

    /**
     * Runs on the worker thread and builds the item for one task. Each regulation feature is
     * converted, then filtered by bike settings (only for the category with ordinal 2), by having
     * an icon entry, and by the date checker. Line features become segments and point features
     * become clickable labels. The labels are sorted and the item is stored for checkCreatedItem.
     */
    private void createDrawData(final NTDefinedRegulationParseTask parseTask,
                                final NTMapDetailDate detailDate) {
        Map<RestrictionKind, Integer> iconIndexMap = mManagerListener.getRegulationIconMap();
        NTAbstractGeoJsonRoot geoJsonRoot = parseTask.getGeoJsonRoot();
        List<com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature> featureList = geoJsonRoot.getGeoJsonFeatureList();
        final List<RegulationOverlay> labelItemList = new ArrayList<>();
        final MultiSegment parseSegment = new MultiSegment();

        // One checker serves the whole task, since every feature is tested against the same date.
        NTDefinedRegulationDrawChecker drawChecker = new NTDefinedRegulationDrawChecker(detailDate);

        for (NTAbstractGeoJsonFeature feature : featureList) {
            // Features of other types carry no regulation property and are skipped.
            if (!(feature instanceof NTDefinedRegulationBaseFeature)) {
                continue;
            }

            final NTDefinedRegulationData regulationData = convertPropertyData(
                    ((NTDefinedRegulationBaseFeature) feature).getDefinedRegulationProperty());
            if (regulationData.getRegulationCategoryType().ordinal() == 2
                    && !isDrawBikeItem(regulationData)) {
                // バイク設定と一致しなければ表示しない
                continue;
            }
            // A feature whose kind has no icon entry is dropped, whether it is a line or a point.
            if (!mManagerListener.getRegulationIconMap().keySet().contains(regulationData.getRegulationTypeId())) {
                // アイコンが設定されていない
                continue;
            }

            if (!drawChecker.isDrawItem(regulationData)) {
                continue;
            }
            if (feature instanceof NTDefinedRegulationMultiLineStringFeature) {
                // アイテムのセグメント取得
                final List<List<NTGeoLocation>> geoLocationList = ((NTDefinedRegulationMultiLineStringFeature) feature).getMultiLineStringGeometry().getLocationsList();

                // セグメントの生成
                for (final List<NTGeoLocation> locationList : geoLocationList) {
                    // セグメント生成
                    final NTNvLocationSegment segment = new NTNvLocationSegment();
                    // The reduction distance scales with screen density; for example, 3.0 × 2.0
                    // gives 6.0 on a density-2 display.
                    segment.setManhattanReduction(3.0f * mMapGLContext.getResources().getDisplayMetrics().density);
                    segment.setTolerance(1800);
                    segment.setReductZoomLevel(13.0f);
                    segment.setLocationList(locationList);
                    synchronized (parseSegment) {
                        // 生成したセグメントをセグメントリストに追加
                        parseSegment.segment.addSegment(segment);
                    }
                }
            } else if (feature instanceof NTDefinedRegulationMultiPointFeature) {
                // Each point location gets its own label, and all of them share the same
                // regulation data.
                List<NTGeoLocation> geoLocationList = ((NTDefinedRegulationMultiPointFeature) feature).getMultiPointmGeometry().getLocationList();
                for (NTGeoLocation location : geoLocationList) {
                    final RestrictionKind type = regulationData.getRegulationTypeId();
                    parseTask.getMesh();
                    final RegulationOverlay labelItem = new RegulationOverlay(mMapGLContext, location, regulationData);
                    final NTFloorData floorData = new NTFloorData();
                    synchronized (labelItem) {
                        labelItem.floorData = floorData;
                    }
                    labelItem.setIconIndex(iconIndexMap.get(type));
                    // Clickability is read from the listener at build time, so later changes reach
                    // only newly built items.
                    labelItem.setEnabled(mManagerListener.isDefinedRegulationClickable());
                    labelItem.listener = this;
                    labelItemList.add(labelItem);
                }
            }
        }
        // Labels are ordered by the comparator's keys: kinds outside ordinals 0 to 2 come first,
        // then ordinal 1, then 2, then 0.
        Collections.sort(labelItemList, REGULATION_TYPE_COMPARATOR);

        NTDefinedRegulationItem item = new NTDefinedRegulationItem(labelItemList, parseSegment);
        // Locks the helper, the same monitor the synchronized public methods hold, so this write
        // does not overlap an update that is reading or clearing the map.
        synchronized(this) {
            mParseDataMap.put(parseTask, item);
        }
    }

    /**
     * Destroys items as they leave the cache, which makes the cache the owner of every cached
     * item.
     */
    @NonNull
    private LruCache2.EvictionListener<String, NTDefinedRegulationItem> createOnLeavedCacheListener() {
        return new LruCache2.EvictionListener<String, NTDefinedRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTDefinedRegulationItem> entry) {
                // キャッシュから外れたアイテムを破棄
                entry.getValue().destroy();
            }
        };
    }

    /**
     * For each referenced mesh that is neither cached nor pending, queues a parse task when the
     * loader already holds main data, or queues a main request otherwise. A mesh whose data
     * arrives later is still neither cached nor pending, so a later update picks it up.
     */
    private void fetchDataIfNeeded(final long requestId, final List<String> referenceMeshList) {
        if(mMetaInfo == null) {
            return;
        }
        updateRequestCategoryList(mManagerListener.getRegulationCategoryList());
        // When no required category is provided, nothing can be drawn, so the cached items are
        // dropped.
        if(mRequestCategorySet.isEmpty()) {
            clearCache();
            return;
        }

        // キャッシュにも作成待ちにも無いメッシュを要求対象にする
        mRequestMeshSet.clear();
        for (String referenceMesh : referenceMeshList) {
            if (!mDrawDataCache.containsKey(referenceMesh) && !hasCreateList(referenceMesh)) {
                mRequestMeshSet.add(referenceMesh);
            }
        }
        if (mRequestMeshSet.isEmpty()) {
            return;
        }
        // One key covers all meshes and is built from the current request categories.
        final NTDefinedRegulationKey key = new NTDefinedRegulationKey(mRequestCategorySet);
        for (final String requestMesh : mRequestMeshSet) {
            final NTDefinedRegulationMainRequestParam param = new NTDefinedRegulationMainRequestParam(requestMesh, key);
            NTDefinedRegulationMainRequestResult result = mLoader.getMainCacheData(param);
            if (result != null) {
                final NTDefinedRegulationMainInfo mainInfo = result.getMainInfo();
                final NTDefinedRegulationParseTask parseTask = new NTDefinedRegulationParseTask(requestId, requestMesh, mainInfo.getGeoJsonRoot());
                mParseTaskList.add(parseTask);
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Does nothing when the loader reports the held serial as latest. Otherwise it asks the
     * loader's cache, passing the current serial if there is one. A result with a different serial
     * replaces the metadata, flushes the cache and asks for a redraw; a cache miss queues a meta
     * request instead.
     */
    private void fetchMetaRequestIfNeeded() {
        if (mMetaInfo != null && mLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }
        NTDefinedRegulationMetaRequestParam requestParam;
        if(mMetaInfo == null) {
            requestParam = new NTDefinedRegulationMetaRequestParam();
        } else {
            requestParam = new NTDefinedRegulationMetaRequestParam(mMetaInfo.getSerial());
        }

        final NTDefinedRegulationMetaRequestResult result = mLoader.getMetaCacheData(requestParam);
        if (result != null) {
            if (mMetaInfo == null || !mMetaInfo.getSerial().equals(result.getMetaInfo().getSerial())) {
                mMetaInfo = result.getMetaInfo();
                // The cached items were built under the old metadata.
                clearCache();
                invalidate();
            }
        } else {
            mLoader.addMetaRequestQueue(requestParam);
        }
    }

    /**
     * Linear scan of the pending tasks by mesh; TextUtils.equals treats two nulls as equal.
     */
    private boolean hasCreateList(String mesh) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }
        Iterator<NTDefinedRegulationParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTDefinedRegulationParseTask next = iterator.next();
            if (TextUtils.equals(next.getMesh(), mesh)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the manager listener to report a status change; this is called after metadata changes
     * and after each parse finishes.
     */
    private void invalidate() {
        mManagerListener.notifyStatusUpdate();
    }

    /**
     * Nothing passes without bike settings or with a null kind. Kind ordinal 0 always passes,
     * ordinal 1 follows the tandem flag, ordinal 2 needs a non-empty displacement set that meets
     * the record's range, and any other kind fails.
     */
    private boolean isDrawBikeItem(final NTDefinedRegulationData data) {
        NTDefinedRegulationBikeSetting setting = mManagerListener.getBikeSetting();
        if (setting == null) {
            return false;
        }
        final RestrictionKind typeId = data.getRegulationTypeId();
        if (typeId == null) {
            return false;
        }
        final Set<EngineDisplacement> displacementSet = setting.getDisplacementSet();
        switch (typeId.ordinal()) {
            case 0:
                return true;
            case 1:
                return setting.isTandem();
            case 2:
                if (displacementSet == null || displacementSet.isEmpty()) {
                    return false;
                }
                return isInDisplacementRange(data.getDisplacementRange(), displacementSet);
            default:
                return false;
        }
    }

    /**
     * True if any selected displacement, parsed from its label as an integer, lies within the
     * inclusive range, where a null bound is open. For example, with min 126 and max null, a label
     * of 250 passes and 125 fails. A label that is not an integer makes parseInt throw.
     */
    private boolean isInDisplacementRange(final NTBikeDisplacementRange range, final Set<EngineDisplacement> displacementSet) {
        final Integer max = range.getDisplacementMax();
        final Integer min = range.getDisplacementMin();
        for (EngineDisplacement displacement : displacementSet) {
            if ((max == null || Integer.parseInt(displacement.label) <= max)
                    && (min == null || Integer.parseInt(displacement.label) >= min)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at most one parse. After stale tasks are pruned, the head task goes to the worker
     * together with this update's date. The busy flag is set before submission so that later
     * updates wait for the result. If the executor is shut down, nothing is dispatched and the
     * flag stays false.
     */
    private void tryCreateItem(final long requestId,
                               final List<String> referenceMeshList,
                               final NTMapDetailDate detailDate) {
        // 作成中のものは何もしない
        if(mIsParseBusy) {
            return;
        }

        checkCreateList(requestId, referenceMeshList);

        if(mParseTaskList.isEmpty()) {
            return;
        }
        // 作成処理開始
        final NTDefinedRegulationParseTask creatingTask = mParseTaskList.getFirst();
        if (creatingTask != null) {
            if (!mParseExecutor.isShutdown()) {
                mIsParseBusy = true;
                mParseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        createDrawData(creatingTask, detailDate);
                        // Runs after the result is stored, so the status change is reported only
                        // once a result is ready to collect.
                        invalidate();
                    }
                });
            }
        }
    }

    /**
     * Recomputes the request set as the categories that are both required and provided, but only
     * when either input differs from its last snapshot. For example, required {A, B} and provided
     * {B, C} give {B}. It relies on mMetaInfo being non-null, which the guard in fetchDataIfNeeded
     * ensures.
     */
    private void updateRequestCategoryList(final Set<SeasonalClosure> requiredCategoryList) {
        if (mLastRequiredCategorySet.equals(requiredCategoryList) &&
                mLastProvidingCategorySet.equals(mMetaInfo.getProvidingRegulation())) {
            return;
        }
        mLastRequiredCategorySet.clear();
        mLastRequiredCategorySet.addAll(requiredCategoryList);
        mLastProvidingCategorySet = mMetaInfo.getProvidingRegulation();
        mRequestCategorySet.clear();
        for(final SeasonalClosure category : mLastRequiredCategorySet) {
            if(mLastProvidingCategorySet.contains(category)) {
                mRequestCategorySet.add(category);
            }
        }
    }

    /**
     * Passes clicks on to the manager listener; createDrawData registers this helper on every
     * point label.
     */
    @Override
    public void onClickRegulationLabel(RegulationOverlay label) {
        mManagerListener.onDefinedRegulationLabelClick(label);
    }

    /**
     * Empties the pending list and destroys each cached item before clearing the cache. A parse in
     * flight whose task is cleared here is destroyed when it is collected.
     */
    public synchronized void clearCache() {
        mParseTaskList.clear();
        for (NTDefinedRegulationItem item : mDrawDataCache.values()) {
            item.destroy();
        }
        mDrawDataCache.clear();
    }

    /**
     * Returns null for a mesh with no finished item; it shares the helper's lock with update.
     */
    public synchronized NTDefinedRegulationItem getCacheData(String mesh) {
        return mDrawDataCache.get(mesh);
    }

    /**
     * Does nothing without a loader. The cache capacity is raised to 1.5 times the referenced mesh
     * count before any item is added. The steps then run in a fixed order, because fetching main
     * data needs the metadata, and collection must clear the busy flag before a new parse can
     * start.
     */
    public synchronized void update(long requestId, List<String> referenceMeshList, NTMapDetailDate detailDate) {
        if (mLoader == null) {
            return;
        }
        mDrawDataCache.jumpUpCapacity((int) (referenceMeshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        // 規制メタデータのリクエスト
        fetchMetaRequestIfNeeded();
        // メインリクエスト
        fetchDataIfNeeded(requestId, referenceMeshList);
        // データ作成後処理
        checkCreatedItem(requestId);
        // データ作成を開始
        tryCreateItem(requestId, referenceMeshList, detailDate);
    }

    /**
     * Orders labels by a key for each restriction kind: ordinal 1 maps to 2, ordinal 2 to 3,
     * ordinal 0 to 4 and any other to 1, and lower keys come first. With keys from 1 to 4, the
     * subtraction cannot overflow.
     */
    private static final Comparator<RegulationOverlay> REGULATION_TYPE_COMPARATOR = new Comparator<RegulationOverlay>() {
        @Override
        public int compare(RegulationOverlay o1, RegulationOverlay o2) {
            RestrictionKind t1 = o1.regulationData.getRegulationTypeId();
            RestrictionKind t2 = o2.regulationData.getRegulationTypeId();
            return changeKey(t1) - changeKey(t2);
        }

        private int changeKey(RestrictionKind type) {
            switch (type.ordinal()) {
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 0:
                    return 4;
                default:
                    return 1;
            }
        }
    };
}
