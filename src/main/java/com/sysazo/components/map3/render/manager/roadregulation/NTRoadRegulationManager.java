/*
 * Shows road-regulation lines and icon labels for the map tiles the camera reports as visible,
 * when the zoom level and the display condition allow it. On each frame, updateCamera drops queued
 * load tasks for tiles that are no longer visible. It then hands the head task to a single
 * background thread, which turns the task's GeoJSON into an item cached by tile code. Next it
 * diffs the cached items against what is already on the label and route layers, adding and
 * removing only the difference. Tiles with neither a cached item nor a queued task are fetched
 * from the loader's cache or queued for download, but only once metadata is held. A request id
 * taken from System.nanoTime ties tasks and built items to the current generation; clearCache
 * resets it, so work started before a reset is discarded instead of cached.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import app.map.GLCameraWrapper;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import map.event.ListenerRegistry;
import map.event.MapAction;
import app.map.cache.LruCache2;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;
import app.map.label.OverlayLayer;
import app.map.label.RoadRegulationOverlay;
import range.DateRange;
import range.TimeRange;
import route.RegulationSegment;
import route.RouteEntry;
import route.RouteLayer;
import traffic.regulation.VehicleRestrictionType;

import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiLineFeature;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationItem;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTRoadRegulationManager extends NTAbstractGLManager implements RoadRegulationOverlay.RoadRegulationListener {

    /**
     * The cache starts with room for one item only; every frame jumpUpCapacity raises it to the
     * number of visible tiles before new items can arrive.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * A fixed floor: below tile zoom 15 nothing is drawn, whatever the condition's own zoom check
     * says.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 15F;
    /**
     * Sentinel for "no generation yet"; the next drawable frame replaces it with
     * System.nanoTime(), and clearCache sets it back.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Serves both metadata and per-tile main data, each either from its cache or through a request
     * queue.
     */
    private final INTRoadRegulationLoader mRoadRegulationLoader;

    // 交通規制項目のキャッシュ
    private LruCache2<String, NTRoadRegulationItem> mRoadRegulationItemCache;

    // メタ情報
    private NTRoadRegulationMetaInfo mMetaInfo;

    // 表示条件
    private NTRoadRegulationCondition mRoadRegulationCondition;

    // 生成待ちタスクリスト
    private LinkedList<NTRoadRegulationLoadTask> mCreateTask;

    // 作成中のタスク
    private NTRoadRegulationLoadTask mCreatingTask;

    // 交通規制の描画剥がし部分
    private NTRoadRegulationPainterHolder mPainterHolder;

    // 動作状態
    private boolean mIsRunning;

    // リクエストID
    private long mRequestId;

    // 交通規制要求を行っているメッシュコードのリスト
    private Set<String> mRoadRegulationRequestMeshSet;

    // 更新状態
    private boolean mIsUpdating;

    /**
     * Created anew on each date-change broadcast and cancelled by clearCache or by the next
     * broadcast, so at most one delayed refresh is pending at a time.
     */
    private Timer mDateUpdateTimer;

    // 更新間隔日時
    private Date mRequestDate;

    // 画像ラベル描画のレイヤー
    private OverlayLayer mImageLabelLayer;

    // 多点情報描画のレイヤー
    private RouteLayer mRoadRegulationLayer;

    // 多点fillのみ保持
    private Set<RouteEntry> mShowMultiSegmentList;

    // ラベルfillのみ保持
    private Set<RoadRegulationOverlay> mShowLabelList;

    // 非表示にすべきラベルのリスト
    // 毎回生成を避けるためクラス変数として定義
    private Set<RoadRegulationOverlay> mRemoveLabelList = new HashSet<RoadRegulationOverlay>();
    /**
     * Scratch sets for the add/remove diff; their contents are only meaningful inside one
     * updateLabelList call.
     */
    private Set<RoadRegulationOverlay> mAddLabelList = new HashSet<RoadRegulationOverlay>();

    // 非表示にすべきフェンスのリスト
    // 毎回生成を避けるためクラス変数として定義
    private Set<RouteEntry> mRemoveMultiSegmentList = new HashSet<RouteEntry>();
    /**
     * Same reuse for the segment-entry diff in updateMultiSegmentList.
     */
    private Set<RouteEntry> mAddMultiSegmentList = new HashSet<RouteEntry>();

    /**
     * One worker thread, so tile items are built one at a time in queue order.
     */
    private final ExecutorService mCreatorExecutor =
            Executors.newSingleThreadExecutor();

    /**
     * Set on the render thread before a task is submitted and cleared by the worker when it
     * finishes, so at most one build is submitted at a time.
     */
    private boolean mIsCreatorBussy;

    private CameraMover.TiltListener mOnRoadRegulationClickListener;

    private boolean mClickable;

    /**
     * clearCache may run on a thread with no GraphicContext, so it only raises this flag; the
     * painters are disposed at the start of the next frame, which has a context.
     */
    private boolean isRemovePainters = false;

    /**
     * コンストラクタ
     *
     * @param mapGLContext ManagerContext
     * @param loader       ローダー
     */
    public NTRoadRegulationManager(MapManagerContext mapGLContext, INTRoadRegulationLoader loader) {
        // The eviction listener set below removes an evicted item's labels and segment entry from
        // the layers before destroying the item.
        super(mapGLContext);

        mRoadRegulationLoader = loader;

        mRoadRegulationItemCache = new LruCache2<String, NTRoadRegulationItem>(DEFAULT_CACHE_SIZE);
        mRoadRegulationItemCache.setListener(createOnLeavedRegulationCacheListener());
        mCreateTask = new LinkedList<NTRoadRegulationLoadTask>();
        mPainterHolder = new NTRoadRegulationPainterHolder(mapGLContext);
        mIsRunning = false;
        mRequestId = NO_REQUEST_ID;
        mIsUpdating = false;
        mClickable = false;
        mShowLabelList = new HashSet<RoadRegulationOverlay>();
        mShowMultiSegmentList = new HashSet<RouteEntry>();
        mRequestDate = null;
        mRoadRegulationRequestMeshSet = new HashSet<String>();
    }

    /**
     * Each date-interval broadcast replaces any pending timer with one that refreshes after a
     * random delay in [0, max) milliseconds. For example, a max of 60000 gives a refresh between 0
     * and 59999 ms later. Random.nextInt throws for a bound of zero or less, so the interval must
     * be positive.
     */
    private final ListenerRegistry.Listener mDateChangedReceiver = new ListenerRegistry.Listener() {

        @Override
        public void onReceive() {
            if (mRoadRegulationCondition == null) {
                return;
            }
            // 更新の案内をリセット
            cancelDateUpdateTimer();
            mDateUpdateTimer = new Timer();
            Random rand = new Random();
            int delay = rand.nextInt(mRoadRegulationCondition.getUpdateMaxIntervalTime());
            mDateUpdateTimer.schedule(createDateUpdateTimerTask(), delay);
        }
    };

    public boolean isClickable() {
        return mClickable;
    }

    /**
     * Must run before the first frame, because every show and hide path uses these two layers.
     */
    @Override
    public void init() {
        // 描画用のレイヤーを持ってくる
        mImageLabelLayer = getGLLayerHelper().renderer.gpsLayer;
        mRoadRegulationLayer = getGLLayerHelper().renderer.routeLayer;
    }

    /**
     * Synchronized on the manager, like the public setters and the worker's queue and cache steps,
     * so a frame never sees those steps half done.
     */
    @Override
    public synchronized void updateCamera(GraphicContext gl10, RenderCallback camera) {
        updateRoadRegulation(gl10, camera);
    }

    /**
     * Per frame: dispose flagged painters, bail out if nothing may be drawn, start a generation if
     * needed, make sure painters exist, then build, diff, find missing tiles and request data, in
     * that order.
     */
    private void updateRoadRegulation(GraphicContext gl10, RenderCallback camera) {
        if (isRemovePainters) {
            mPainterHolder.dispose(gl10);
            isRemovePainters = false;
        }


        // The callback passed in must be a MapRenderer; its viewport and meshIds drive the whole
        // update.
        MapRenderer NTCamera = (MapRenderer) camera;
        GLCameraWrapper viewport = NTCamera.viewport;
        // タイル計算用のズームレベル
        float zoom = viewport.getTileZoomLevel();

        // Reads the field once, so every check and step in this frame uses the same condition
        // object.
        NTRoadRegulationCondition condition = mRoadRegulationCondition;
        // 描画できない場合は全てクリアして返す
        if (!isValidCondition(condition) || !isValidZoom(zoom, condition) || !mIsRunning || !isDrawableWithFilter(condition.getDrawFilter())) {
            clearShowItems();
            return;
        }
        // 初期化されていないリクエストIDがあれば新規取得
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
            if (mIsUpdating) {
                mRequestDate = Calendar.getInstance().getTime();
            }
        }
        // リクエスト済みリストを空に
        mRoadRegulationRequestMeshSet.clear();
        // 描画用Painterを取得(初回時のみ生成)
        List<INTNvGLStrokePainter> painterList = mPainterHolder.getPainterList();
        // Painters are built once from the condition's line style and copied into the route
        // layer's painter list. After clearCache disposes them, this branch rebuilds them on the
        // next frame.
        if (painterList == null || painterList.isEmpty()) {
            mPainterHolder.createPainter(condition.getLineStyle());
            List<INTNvGLStrokePainter> layerPainterList = mRoadRegulationLayer.painters;
            layerPainterList.clear();
            layerPainterList.addAll(mPainterHolder.getPainterList());
        }

        String[] meshCodes = NTCamera.meshIds;
        // 表示メッシュが無い場合は何もしない
        if (meshCodes == null || meshCodes.length == 0) {
            return;
        }
        List<String> meshCodeList = Arrays.asList(meshCodes);

        // 新しいタイルをキャッシュに納める可能性があるため
        // 表示中のタイルが退去しないように
        // 新しく表示するタイルのサイズぶん確保する
        mRoadRegulationItemCache.jumpUpCapacity(meshCodeList.size());

        // Building and diffing run before checkItemCache, so a tile cached during this frame is
        // drawn and is not requested again.
        updateRoadRegulation(viewport, meshCodeList, condition);

        checkItemCache(meshCodeList);

        // Metadata is fetched first because fetchRoadRegulationIfNeeded does nothing while
        // mMetaInfo is null.
        fetchMetaRequestIfNeeded();
        fetchRoadRegulationIfNeeded(mRequestId);
    }

    /**
     * Prunes off-screen tasks, offers the head task to the worker under the current generation id,
     * then diffs labels and segment entries against the cache.
     */
    private void updateRoadRegulation(NTNvProjectionCamera camera, List<String> meshCodeList, NTRoadRegulationCondition condition) {
        checkCreateList(meshCodeList);
        tryCreateItem(mRequestId);
        updateLabelList(meshCodeList, condition);
        updateMultiSegmentList(meshCodeList, condition);
    }

    /**
     * A condition is usable only when it is non-null, visible, and has both a vehicle parameter
     * and a line style.
     */
    private boolean isValidCondition(NTRoadRegulationCondition condition) {
        if (condition == null) {
            return false;
        }
        if (!condition.isVisible()) {
            return false;
        }

        if (condition.getVehicleParam() == null) {
            return false;
        }
        if (condition.getLineStyle() == null) {
            return false;
        }
        return true;
    }

    private boolean isValidZoom(float zoomLevel, NTRoadRegulationCondition condition) {
        return zoomLevel >= SHOW_MIN_ZOOM_LEVEL && condition.isValidZoom(zoomLevel);
    }

    /**
     * A null filter means draw everything. A filter with an empty type set would hide everything,
     * so the whole frame is treated as not drawable.
     */
    private boolean isDrawableWithFilter(NTRoadRegulationDrawFilter filter) {
        if (filter == null) {
            return true;
        }

        return !filter.getRegulationTypes().isEmpty();
    }

    /**
     * メタ情報を取得に行く
     */
    private void fetchMetaRequestIfNeeded() {
        // メタの所持データが最新の場合、取得しない
        if (mMetaInfo != null && mRoadRegulationLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }
        // When metadata is held, the request carries its serial so the loader can tell whether it
        // is outdated.
        NTRoadRegulationMetaRequestParam param;
        if (mMetaInfo == null) {
            param = new NTRoadRegulationMetaRequestParam();
        } else {
            param = new NTRoadRegulationMetaRequestParam(mMetaInfo.getSerial());
        }
        // Four outcomes follow: a local cached copy is adopted but a fresh request is still
        // queued; a non-local copy with a new serial replaces the metadata and empties the tile
        // cache; a non-local copy with the same serial changes nothing; no copy queues a request.
        NTRoadRegulationMetaRequestResult result = mRoadRegulationLoader.getMetaCacheData(param);
        // キャッシュがローカルデータの場合
        if (result != null && result.getMetaInfo().isLocalMetaInfo()) {
            mMetaInfo = result.getMetaInfo();
            // ローカルデータを保持したまま、メタ情報の取得を要求する
            mRoadRegulationLoader.addMetaRequestQueue(param);
        } else if (result != null) {
            // メタ情報が変更されていれば、一度メタ情報とキャッシュのデータを削除
            if (mMetaInfo == null || !mMetaInfo.getSerial().equals(result.getMetaInfo().getSerial())) {
                mMetaInfo = result.getMetaInfo();
                // メタ情報を更新して戻ってくる時は必ずキャッシュにもそのメタ情報に対応したデータは無いものとする。
                clearCache();
                invalidate();
            }
        } else {
            mRoadRegulationLoader.addMetaRequestQueue(param);
        }

    }

    /**
     * For each missing tile, a key is built from the vehicle parameter and the request date. A
     * cache hit becomes a load task with this frame's generation id; a miss is queued on the
     * loader, and a later frame finds the result in the cache.
     */
    private void fetchRoadRegulationIfNeeded(long requestId) {
        // メタ情報がまだ取得中の場合は交通規制データも取得できない
        if (mMetaInfo == null) {
            return;
        }
        if (mRoadRegulationRequestMeshSet.size() <= 0) {
            return;
        }

        for (String meshCode : mRoadRegulationRequestMeshSet) {
            NTRoadRegulationKey key = new NTRoadRegulationKey(mRoadRegulationCondition.getVehicleParam(), mRequestDate);
            NTRoadRegulationMainRequestParam param = new NTRoadRegulationMainRequestParam(meshCode, key);
            NTRoadRegulationMainRequestResult result = mRoadRegulationLoader.getMainCacheData(param);
            if (result != null) {
                mCreateTask.add(new NTRoadRegulationLoadTask(requestId, result));
            } else {
                mRoadRegulationLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * A tile is requested only when it has neither a cached item nor a queued task, so a tile
     * waiting to be built is not fetched twice.
     */
    private void checkItemCache(List<String> meshCodeList) {
        for (String meshCode : meshCodeList) {
            NTRoadRegulationItem roadRegulationItem = mRoadRegulationItemCache.get(meshCode);
            if (roadRegulationItem == null) {
                if (!hasCreateMeshData(meshCode)) {
                    mRoadRegulationRequestMeshSet.add(meshCode);
                }
            }
        }
    }

    /**
     * TextUtils.equals also treats two null names as equal.
     */
    private boolean hasCreateMeshData(String targetMeshCode) {
        for (NTRoadRegulationLoadTask createTask : mCreateTask) {
            String meshCode = createTask.getMeshName();
            if (TextUtils.equals(meshCode, targetMeshCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tasks for tiles that left the view are dropped without being built; if such a tile returns,
     * it is found missing and requested again.
     */
    private void checkCreateList(List<String> meshCodeList) {
        Iterator<NTRoadRegulationLoadTask> iterator = mCreateTask.iterator();

        while (iterator.hasNext()) {
            NTRoadRegulationLoadTask loadTask = iterator.next();
            String meshCode = loadTask.getMeshName();
            if (!meshCodeList.contains(meshCode)) {
                iterator.remove();
            }
        }
    }


    /**
     * One task per submission. The worker's invalidate triggers another frame, and that frame
     * submits the next task, so three queued tasks need at least three worker runs.
     */
    private void tryCreateItem(final long requestId) {
        if (mIsCreatorBussy || mCreateTask.isEmpty() || mCreatorExecutor.isShutdown()) {
            return;
        }

        mIsCreatorBussy = true;
        mCreatorExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createRoadRegulationItem(requestId);
                mIsCreatorBussy = false;
                // まだアイテムが残っていると想定して再描画を呼び出す
                invalidate();
            }
        });
    }

    /**
     * The head task is read under the lock but parsed and built without it, so frames and the
     * public setters are not held up while the GeoJSON is converted.
     */
    private void createRoadRegulationItem(long requestId) {
        synchronized (this) {
            // なければ何もしない
            if (mCreateTask.isEmpty()) {
                return;
            }
            mCreatingTask = mCreateTask.getFirst();
        }

        // タスクが無い、またはリクエストIDが異なる場合
        if (mCreatingTask == null || requestId != mCreatingTask.getRequestId()) {
            // 古いリクエストのタスクは取り除く
            synchronized (this) {
                mCreateTask.remove(mCreatingTask);
            }
            return;
        }

        // Every line feature of the tile goes into one RouteEntry, and every point feature into a
        // list of labels; both are stored together in one item.
        NTAbstractGeoJsonRoot geoJsonRoot = mCreatingTask.getMainInfo().getGeoJsonRoot();

        List<RoadRegulationOverlay> overlayList = new ArrayList<RoadRegulationOverlay>();

        RouteEntry multiSegmentEntry = new RouteEntry();
        multiSegmentEntry.locations = new ArrayList<RegulationSegment>();
        multiSegmentEntry.segment = new NTNvMultiSegment();

        for (NTAbstractGeoJsonFeature feature : geoJsonRoot.getGeoJsonFeatureList()) {
            if (feature instanceof NTRoadRegulationMultiLineFeature) {
                List<RegulationSegment> roadRegulationSegment = createMultiSegmentFromGeoJson((NTRoadRegulationMultiLineFeature) feature);
                multiSegmentEntry.locations.addAll(roadRegulationSegment);
                for (RegulationSegment segment : roadRegulationSegment) {
                    multiSegmentEntry.segment.addSegment(segment);
                }
            } else if (feature instanceof NTRoadRegulationMultiPointFeature) {
                NTRoadRegulationIconGroup iconGroup = mRoadRegulationCondition.getRoadRegulationIconMap();
                List<RoadRegulationOverlay> labelList = createLabelListFromGeoJson( (NTRoadRegulationMultiPointFeature) feature, iconGroup);
                overlayList.addAll(labelList);
            }
        }

        NTRoadRegulationItem createItem = new NTRoadRegulationItem();
        createItem.addRoadRegulationLabelList(overlayList);
        createItem.setRoadRegulationMultiSegment(multiSegmentEntry);

        // Checked against the live id, because clearCache may have reset the generation while the
        // item was being built; a stale item releases its labels instead of being cached.
        synchronized (this) {
            // タイル生成待ちタスクはキャッシュに追加
            // requestIdが異なるものは処理しない
            if (mRequestId == requestId) {
                mRoadRegulationItemCache.put(mCreatingTask.getMeshName(), createItem);
            } else {
                // ラベル解放
                createItem.destroy();
            }
            // キャッシュにも配置している可能性があるので
            // 情報の整合性を保つためにタスクは必ず空にする。
            mCreateTask.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * Without an icon group no labels are made; points whose icon cannot be applied are skipped.
     */
    private List<RoadRegulationOverlay> createLabelListFromGeoJson(NTRoadRegulationMultiPointFeature multiPointFeature, NTRoadRegulationIconGroup iconGroup) {
        List<RoadRegulationOverlay> regulationLabelList = new ArrayList<RoadRegulationOverlay>();
        if (iconGroup == null) {
            return regulationLabelList;
        }

        List<NTRoadRegulationData> roadRegulationIconList = convertRoadRegulationIconData(multiPointFeature);
        for (NTRoadRegulationData iconData : roadRegulationIconList) {
            RoadRegulationOverlay label = createLabelFromIconGroup(iconData, iconGroup);
            if (label != null) {
                regulationLabelList.add(label);
            }
        }
        return regulationLabelList;
    }

    /**
     * A feature with an empty regulation id yields nothing. Otherwise each line string becomes its
     * own segment, and all of them share one data object.
     */
    private List<RegulationSegment> createMultiSegmentFromGeoJson(NTRoadRegulationMultiLineFeature featureObj) {
        List<RegulationSegment> multiSegmentList = new ArrayList<RegulationSegment>();

        if (TextUtils.isEmpty(featureObj.getRoadRegulationProperty().getRegulationId())) {
            return multiSegmentList;
        }

        NTRoadRegulationData data = convertPropertyData(featureObj.getRoadRegulationProperty());
        for (List<NTGeoLocation> locations : featureObj.getMultiLineStringGeometry().getLocationsList()) {
            RegulationSegment segment = new RegulationSegment(data);
            segment.setLocationList(locations);
            multiSegmentList.add(segment);
        }

        return multiSegmentList;
    }

    /**
     * The restriction type is found by a linear scan of VehicleRestrictionType codes. Date and
     * time ranges are copied only when the property has them, and are left null otherwise.
     */
    private NTRoadRegulationData convertPropertyData(NTRoadRegulationProperty property) {
        // A non-numeric id, like an id matching no restriction code, leaves the type null, and
        // filtered drawing then hides it.
        int regulationId;
        try {
            regulationId = Integer.parseInt(property.getRegulationId());
        } catch (NumberFormatException e) {
            regulationId = Integer.MIN_VALUE;
        }
        VehicleRestrictionType targetKind = null;
        for (VehicleRestrictionType kind : VehicleRestrictionType.values()) {
            if (regulationId == kind.code) {
                targetKind = kind;
                break;
            }
        }

        String regulationName = property.getRegulationName();
        String carType = property.getCarType();
        String height = property.getHeignt();
        String width = property.getWidth();
        String weight = property.getWeight();
        String length = property.getLength();
        String maxLoad = property.getMaxLoad();

        DateRange dataRangeData = null;
        if (property.getDateRange() != null) {
            NTRegulationRange dateRange = property.getDateRange();
            dataRangeData = new DateRange(dateRange.getStart(), dateRange.getEnd());
        }

        List<String> dayOfWeekList = property.getDayOfWeekList();

        TimeRange timeRangeData = null;
        if (property.getTimeRange() != null) {
            NTRegulationRange timeRange = property.getTimeRange();
            timeRangeData = new TimeRange(timeRange.getStart(), timeRange.getEnd());
        }

        NTRoadRegulationData regulationData = new NTRoadRegulationData();
        regulationData.setRoadRegulationType(targetKind);
        regulationData.setRegulationName(regulationName);
        regulationData.setCarType(carType);
        regulationData.setHeight(height);
        regulationData.setWidth(width);
        regulationData.setWeight(weight);
        regulationData.setLength(length);
        regulationData.setMaxLoad(maxLoad);
        regulationData.setDateRange(dataRangeData);
        regulationData.setDayOfWeekList(dayOfWeekList);
        regulationData.setTimeRange(timeRangeData);
        return regulationData;
    }

    /**
     * The property is converted once, then copied for each point, so every point gets its own data
     * object carrying its location.
     */
    private List<NTRoadRegulationData> convertRoadRegulationIconData(NTRoadRegulationMultiPointFeature featureObj) {
        List<NTRoadRegulationData> regulationDataList = new ArrayList<NTRoadRegulationData>();
        NTRoadRegulationProperty property = featureObj.getRoadRegulationProperty();
        NTMultiPointmGeometry multiPointmGeometry = featureObj.getMultiPointmGeometry();

        if (TextUtils.isEmpty(property.getRegulationId())) {
            return regulationDataList;
        }
        // 複数のポイントデータに同じ情報を使い回すために、最初に一度だけ生成
        NTRoadRegulationData regulationData = convertPropertyData(featureObj.getRoadRegulationProperty());
        List<NTGeoLocation> locationList = multiPointmGeometry.getLocationList();
        for (NTGeoLocation geoLocation : locationList) {
            NTRoadRegulationData data = new NTRoadRegulationData(regulationData);
            data.setLocation(geoLocation);
            regulationDataList.add(data);
        }
        return regulationDataList;
    }

    /**
     * Returns null when the icon group cannot apply an image for the data at the display's
     * density. Setting the listener routes label clicks to onRoadRegulationLabelClick.
     */
    private RoadRegulationOverlay createLabelFromIconGroup(NTRoadRegulationData regulationData, NTRoadRegulationIconGroup iconGroup) {
        mCreatingTask.getMeshName();
        RoadRegulationOverlay label = new RoadRegulationOverlay(mMapGLContext, regulationData);
        // アイコン情報を適応する
        boolean isSuccess = iconGroup.applyToLabelImage(regulationData, label, mMapGLContext.getResources().getDisplayMetrics().densityDpi);
        if (!isSuccess) {
            return null;
        }
        label.listener = this;
        float iconScale = mRoadRegulationCondition.getIconScale();
        float iconScaleAfterModify = mRoadRegulationCondition.getIconScale();
        PointF pointDraw = new PointF(iconScale, iconScaleAfterModify);
        synchronized(label) {
            label.setPosition(pointDraw);
            label.labelOverlay.setPosition(pointDraw);
        }
        return label;
    }
    /**
     * Visibility is set on the cached segments themselves: with no filter all are shown, with an
     * empty type set all are hidden, otherwise a segment is shown only if its type is non-null and
     * in the set. Because this runs every frame, a filter change takes effect without rebuilding
     * the item.
     */
    private void applyFilterToMultiSegment(RouteEntry multiSegmentEntry,
                                           NTRoadRegulationDrawFilter filter) {
        for (RegulationSegment segment : (List<RegulationSegment>) multiSegmentEntry.locations) {
            if (filter == null) {
                segment.setVisible(true);
                continue;
            }
            Set<VehicleRestrictionType> filterTypes = filter.getRegulationTypes();
            if (filterTypes.isEmpty()) {
                segment.setVisible(false);
                continue;
            }
            NTRoadRegulationData roadRegulationData = segment.regulationData;
            VehicleRestrictionType type = (roadRegulationData == null) ? null : roadRegulationData.getRegulationType();
            boolean isVisible = type != null && filterTypes.contains(type);
            segment.setVisible(isVisible);
        }
    }

    /**
     * A null filter returns the same list object; any filter returns a new list, which is empty
     * when the type set is empty.
     */
    private List<RoadRegulationOverlay> createFilteredLabelList(List<RoadRegulationOverlay> labelList,
                                                                       NTRoadRegulationDrawFilter filter) {
        if (filter == null) {
            return labelList;
        }
        List<RoadRegulationOverlay> filteredList = new ArrayList<RoadRegulationOverlay>();
        Set<VehicleRestrictionType> filterTypes = filter.getRegulationTypes();
        if (filterTypes.isEmpty()) {
            return filteredList;
        }
        for (RoadRegulationOverlay label : labelList) {
            if (filterTypes.contains(label.regulationData.getRegulationType())) {
                filteredList.add(label);
            }
        }
        return filteredList;
    }

    /**
     * Diff against what is shown. For example, shown {A, B} and wanted {B, C} give remove {A} and
     * add {C}, and the shown set becomes {B, C}; B is left on the layer untouched.
     */
    private void updateLabelList(List<String> meshCodeList, NTRoadRegulationCondition condition) {
        mRemoveLabelList.clear();
        mRemoveLabelList.addAll(mShowLabelList);
        mAddLabelList.clear();
        for (String meshCode : meshCodeList) {
            NTRoadRegulationItem cacheItem = mRoadRegulationItemCache.get(meshCode);
            if (cacheItem == null) {
                continue;
            }
            List<RoadRegulationOverlay> labelList = createFilteredLabelList(cacheItem.getRoadRegulationLabelList(), condition.getDrawFilter());
            mAddLabelList.addAll(labelList);
        }

        mRemoveLabelList.removeAll(mAddLabelList);
        mAddLabelList.removeAll(mShowLabelList);

        // 範囲外となったものをGL上から取り除く
        for (RoadRegulationOverlay label : mRemoveLabelList) {
            mImageLabelLayer.removeOverlay(label);
        }

        // 範囲内に入ったものをGL上に載せる
        for (RoadRegulationOverlay label : mAddLabelList) {
            // New labels take the current clickable state; setClickable updates labels that are
            // already shown.
            label.setEnabled(mClickable);
            mImageLabelLayer.addOverlay(label);
        }
        // リストの更新
        mShowLabelList.removeAll(mRemoveLabelList);
        mShowLabelList.addAll(mAddLabelList);
    }

    /**
     * Same diff for segment entries, one per cached visible tile. The filter is reapplied to every
     * visible entry, including ones already on the layer.
     */
    private void updateMultiSegmentList(List<String> meshCodeList, NTRoadRegulationCondition condition) {
        mRemoveMultiSegmentList.clear();
        mRemoveMultiSegmentList.addAll(mShowMultiSegmentList);
        mAddMultiSegmentList.clear();
        for (String meshCode : meshCodeList) {
            NTRoadRegulationItem cacheItem = mRoadRegulationItemCache.get(meshCode);
            if (cacheItem == null) {
                continue;
            }
            applyFilterToMultiSegment(cacheItem.getRoadRegulationMultiSegment(), condition.getDrawFilter());
            mAddMultiSegmentList.add(cacheItem.getRoadRegulationMultiSegment());
        }

        mRemoveMultiSegmentList.removeAll(mAddMultiSegmentList);
        mAddMultiSegmentList.removeAll(mShowMultiSegmentList);

        // 範囲外となったものをGL上から取り除く
        for (RouteEntry multiSegmentEntry : mRemoveMultiSegmentList) {
            mRoadRegulationLayer.removePoint(multiSegmentEntry);
        }

        // 範囲内に入ったものをGL上に載せる
        for (RouteEntry multiSegmentEntry : mAddMultiSegmentList) {
            RouteLayer routeLayer = mRoadRegulationLayer;
            // Entries are added while holding the layer's point list lock, because the layer reads
            // that list during drawing.
            synchronized (routeLayer.points) {
                routeLayer.points.add(multiSegmentEntry);
            }
        }

        // リストの更新
        mShowMultiSegmentList.removeAll(mRemoveMultiSegmentList);
        mShowMultiSegmentList.addAll(mAddMultiSegmentList);
    }

    /**
     * Drops every cached item and queued task and asks for a redraw, so the next frame starts a
     * new generation and requests the visible tiles again.
     */
    public synchronized void refreshRoadRegulation() {
        clearCache();
        invalidate();
    }

    /**
     * Fixed-date mode: the date is copied, and periodic updates are stopped so no broadcast stamps
     * a new date over it.
     */
    public synchronized void startRoadRegulation(Date date) {
        stopRoadRegulation();
        mIsRunning = true;
        mRequestDate = new Date(date.getTime());
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * Periodic mode: stopRoadRegulation clears the date first, then startUpdate enables stamping,
     * so the next generation takes the current time as its date.
     */
    public synchronized void startRoadRegulation() {
        stopRoadRegulation();
        mIsRunning = true;
        startUpdate();
        refreshRoadRegulation();
    }

    /**
     * Turning off also runs a refresh, which clears everything shown and cached; frames then fail
     * the running check and draw nothing.
     */
    public synchronized void stopRoadRegulation() {
        mIsRunning = false;
        mRequestDate = null;
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * Only labels already shown are updated here; labels added later get the flag in
     * updateLabelList.
     */
    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (RoadRegulationOverlay label : mShowLabelList) {
            label.setEnabled(mClickable);
        }
    }

    /**
     * A null condition is ignored. The previous condition's status listener is detached, so only
     * the current condition can trigger a refresh.
     */
    public synchronized void setRoadRegulationCondition(NTRoadRegulationCondition condition) {
        if (condition == null) {
            return;
        }
        if (mRoadRegulationCondition != null) {
            mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(null);
        }
        mRoadRegulationCondition = condition;

        mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(new NTRoadRegulationCondition.NTOnRoadRegulationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isValid) {
                if (isValid) {
                    refreshRoadRegulation();
                } else {
                    applyIconScale(mRoadRegulationCondition.getIconScale());
                    invalidate();
                }
            }
        });
        // コンディションが変わったためリフレッシュする
        refreshRoadRegulation();
    }

    /**
     * Clickability follows whether a listener is given: non-null enables it and null disables it.
     */
    public synchronized void setOnRoadRegulationClickListener(CameraMover.TiltListener listener) {
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    /**
     * Walks every cached item, not only those on screen, so labels shown later already carry the
     * new scale.
     */
    private synchronized void applyIconScale(float scale) {
        for (NTRoadRegulationItem roadRegulationItem : mRoadRegulationItemCache.values()) {
            List<RoadRegulationOverlay> roadRegulationLabelList = roadRegulationItem.getRoadRegulationLabelList();
            for (RoadRegulationOverlay label : roadRegulationLabelList) {
                PointF pointDraw = new PointF(scale, scale);
                synchronized (label) {
                    label.setPosition(pointDraw);
                    label.labelOverlay.setPosition(pointDraw);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A label click only asks for a redraw.
     */
    @Override
    public void onRoadRegulationLabelClick(RoadRegulationOverlay label) {
        invalidate();
    }

    /**
     * Shutting the executor down makes tryCreateItem stop submitting. The painters are disposed
     * without a context here, because the pending flag would only act on a later frame.
     */
    @Override
    public synchronized void onDestroy() {
        stopUpdate();
        clearCache();
        mPainterHolder.dispose(null);
        mCreatorExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Only the cache is dropped; running state and date updates are kept, so the next frame
     * rebuilds what is visible.
     */
    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    /**
     * Resets the generation and empties the task queue, so no leftover task matches the next id.
     * It cancels the pending date refresh, hides shown items, destroys every cached item and flags
     * the painters for disposal on the next frame.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        mCreateTask.clear();
        cancelDateUpdateTimer();
        clearShowItems();
        for (NTRoadRegulationItem cacheItem : mRoadRegulationItemCache.values()) {
            cacheItem.destroy();
        }
        mRoadRegulationItemCache.clear();

        isRemovePainters = true;
    }

    private void cancelDateUpdateTimer() {
        if (mDateUpdateTimer != null) {
            mDateUpdateTimer.cancel();
            mDateUpdateTimer = null;
        }
    }

    /**
     * Nothing is registered without a condition, and mIsUpdating then stays false, so no date is
     * stamped on new generations.
     */
    private synchronized void startUpdate() {
        stopUpdate();
        if (mRoadRegulationCondition == null) {
            return;
        }
        mMapGLContext.register(mDateChangedReceiver, MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE);
        mIsUpdating = true;
    }

    /**
     * Unregisters only when registered, so repeated stops are harmless.
     */
    private synchronized void stopUpdate() {
        if (mIsUpdating) {
            mMapGLContext.unregister(mDateChangedReceiver);
            mIsUpdating = false;
        }
    }

    /**
     * Runs on the timer's own thread; refreshRoadRegulation is synchronized, so it waits for any
     * frame in progress.
     */
    private TimerTask createDateUpdateTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                refreshRoadRegulation();
            }
        };
    }

    /**
     * Removes only what is on the layers; cached items stay, so they can be shown again without
     * reloading.
     */
    private synchronized void clearShowItems() {
        if (!mShowLabelList.isEmpty()) {
            for (RoadRegulationOverlay label : mShowLabelList) {
                mImageLabelLayer.removeOverlay(label);
            }
            mShowLabelList.clear();
        }

        if (!mShowMultiSegmentList.isEmpty()) {
            for (RouteEntry multiSegmentEntry : mShowMultiSegmentList) {
                mRoadRegulationLayer.removePoint(multiSegmentEntry);
            }
            mShowMultiSegmentList.clear();
        }
    }

    /**
     * When the cache evicts a tile, its labels and segment entry are removed from the layers
     * before the item is destroyed, so nothing on screen refers to a destroyed item.
     */
    @NonNull
    private LruCache2.EvictionListener<String, NTRoadRegulationItem> createOnLeavedRegulationCacheListener() {
        return new LruCache2.EvictionListener<String, NTRoadRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTRoadRegulationItem> eldest) {
                NTRoadRegulationItem oldRegulationItem = eldest.getValue();
                List<RoadRegulationOverlay> roadRegulationLabel = oldRegulationItem.getRoadRegulationLabelList();
                RouteEntry multiSegmentEntry = oldRegulationItem.getRoadRegulationMultiSegment();
                for (RoadRegulationOverlay label : roadRegulationLabel) {
                    mImageLabelLayer.removeOverlay(label);
                }
                mRoadRegulationLayer.removePoint(multiSegmentEntry);
                oldRegulationItem.destroy();
            }
        };
    }
}
