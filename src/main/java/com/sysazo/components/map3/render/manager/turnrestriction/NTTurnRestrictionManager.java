/*
 * On each camera update, the manager works out which coarse map meshes are visible and shows
 * turn-restriction icon overlays for them. It reads cached label items from an LRU cache keyed by
 * mesh, asks the loader for metadata and for per-mesh data, and queues cached data as load tasks.
 * A single background thread builds labels from one task at a time, keeping only out-links that
 * pass the condition's vehicle filter. It stores the result in the cache and triggers a redraw, so
 * the next update adds the new labels to the layer. A request-id generation, reset by clearCache,
 * lets items built for an older generation be discarded.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.GLCameraWrapper;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;
import app.map.label.OverlayLayer;
import app.map.label.TurnRestrictionOverlay;

import traffic.regulation.TurnRestriction;

import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionInLinkFeatureCollection;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionInLinkProperty;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkFeature;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedCar;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionParseMainData;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionParseNode;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionInLinkData;
import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionOutLinkData;
import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionOutLinkRestrictionData;
import com.sysazo.components.map3.render.manager.turnrestriction.type.NTTurnRestrictionItem;
import com.sysazo.components.map3.render.manager.turnrestriction.type.NTTurnRestrictionLoadTask;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTurnRestrictionManager extends NTAbstractGLManager implements TurnRestrictionOverlay.TurnRestrictionListener {

    /**
     * Starting capacity only; each update raises it to the number of visible meshes through
     * jumpUpCapacity before any lookup.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * Sentinel meaning no generation is active; clearCache sets it and the next update replaces it
     * with System.nanoTime.
     */
    private static final int NO_REQUEST_ID = -1;
    /**
     * Below this tile zoom, updates clear the shown labels and skip all loading.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 4.0f;
    /**
     * Scratch sets reused on every update to diff the wanted labels against the shown labels.
     */
    private final Set<TurnRestrictionOverlay> mRemoveLabelList = new HashSet<>();
    private final Set<TurnRestrictionOverlay> mAddLabelList = new HashSet<>();
    /**
     * One worker thread, together with mIsCreatorBusy, keeps label building to one task at a time.
     */
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();

    private OverlayLayer mImageLabelLayer;
    private final INTTurnRestrictionLoader mTurnRestrictionLoader;
    private final LruCache2<String, NTTurnRestrictionItem> mTurnRestrictionItemCache;

    /**
     * Task the worker is building now; it is set and cleared under the manager's lock.
     */
    NTTurnRestrictionLoadTask mCreatingTask;
    /**
     * FIFO of tasks waiting to be built; the worker takes the head, and checkCreateList drops
     * tasks for meshes that are no longer visible.
     */
    private final LinkedList<NTTurnRestrictionLoadTask> mCreateTask;
    private NTTurnRestrictionCondition mCondition;
    private NTTurnRestrictionMetaInfo mMetaInfo;
    /**
     * Mirrors the condition's visibility; while false, updates only clear the shown labels.
     */
    private boolean mIsRunning;
    /**
     * Set before a build is submitted and cleared by the worker when it finishes.
     */
    private boolean mIsCreatorBusy;

    /**
     * Generation id given to new load tasks; a finished item is cached only if this still matches
     * the id the task was built for.
     */
    private long mRequestId;
    private boolean mClickable;

    private CameraMover.ZoomListener mOnTurnRestrictionClickListener;
    /**
     * Labels currently added to the overlay layer.
     */
    private final Set<TurnRestrictionOverlay> mShowTurnRestrictionLabelList;
    /**
     * Visible meshes with no cached item and no pending task, rebuilt on each update and then sent
     * to the loader.
     */
    private final Set<String> mTurnRestrictionRequestMeshSet;

    public NTTurnRestrictionManager(MapManagerContext mapGLContext,
            INTTurnRestrictionLoader turnRestrictionLoader) {
        super(mapGLContext);
        mTurnRestrictionLoader = turnRestrictionLoader;
        mTurnRestrictionItemCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        // Evicted items have their labels removed from the layer, so no label outlives its cache
        // entry.
        mTurnRestrictionItemCache.setListener(createOnLeavedTurnRestrictionCacheListener());
        mCreateTask = new LinkedList<>();
        mIsRunning = false;

        mRequestId = NO_REQUEST_ID;
        mClickable = false;
        mShowTurnRestrictionLabelList = new HashSet<>();
        mTurnRestrictionRequestMeshSet = new HashSet<>();
    }

    @Override
    public synchronized void onDestroy() {
        // Clears before shutdown so that labels leave the layer and pending tasks are dropped.
        clearCache();
        mCreatorExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    public synchronized void setTurnRestrictionCondition(NTTurnRestrictionCondition condition) {
        // Passing the same instance again is a no-op and keeps the cache.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition so that its changes no longer reach this manager.
            mCondition.setOnTurnRestrictionChangeListener(null);
        }

        mCondition = condition;

        if (mCondition != null) {
            mCondition.setOnTurnRestrictionChangeListener(new NTTurnRestrictionCondition.NTOnTurnRestrictionStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean clearCache) {
                    if (clearCache) {
                        clearCache();
                    }
                    applyIconScale(mCondition.getIconScale());
                    invalidate();
                    mIsRunning = mCondition.isVisible();
                }
            });
            mIsRunning = mCondition.isVisible();
        }
        // Forgetting the metadata makes the next update request it again, and clearing drops items
        // built under the previous condition.
        mMetaInfo = null;
        clearCache();
        invalidate();
    }

    /**
     * Icon scale is stored as the overlay position PointF(scale, scale), the same way labels are
     * created, and it is set while locking the overlay.
     */
    private synchronized void applyIconScale(final float iconScale) {
        for (final NTTurnRestrictionItem item : mTurnRestrictionItemCache.values()) {
            for (TurnRestrictionOverlay label : item.getTurnRestrictionLabelList()) {
                TurnRestrictionOverlay overlay = label;
                PointF pointF = new PointF(iconScale, iconScale);
                synchronized (overlay) {
                    overlay.setPosition(pointF);
                }
            }
        }
    }

    /**
     * Only toggles clickability: a non-null listener enables clicks on shown labels, and null
     * disables them.
     */
    public synchronized void setOnTurnRestrictionClickListener(CameraMover.ZoomListener listener) {
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    @Override
    public void onTurnRestrictionLabelClick(TurnRestrictionOverlay label) {
        invalidate();
    }

    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;

        // Only labels already shown are updated here; labels added later get the flag in
        // updateTurnRestriction.
        for (TurnRestrictionOverlay label : mShowTurnRestrictionLabelList) {
            label.setEnabled(mClickable);
        }
    }

    public boolean isClickable() {
        return mClickable;
    }

    @Override
    public void init() {
        // Labels go on the renderer's gpsLayer, so init must run before any update or clear
        // touches the layer.
        mImageLabelLayer = getGLLayerHelper().renderer.gpsLayer;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, RenderCallback callback) {
        updateTurnRestriction(callback);
    }

    private void updateTurnRestriction(RenderCallback callback) {
        if (mCondition == null) {
            return;
        }
        // The callback must be a MapRenderer, because the viewport and the mesh ids are read from
        // it.
        final GLCameraWrapper viewport = ((MapRenderer) callback).viewport;
        if (viewport.getTileZoomLevel() < SHOW_MIN_ZOOM_LEVEL || !mIsRunning) {
            clearShowItems();
            return;
        }

        // After a clear, a new generation starts lazily on the first update that gets past the
        // zoom and running checks.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        mTurnRestrictionRequestMeshSet.clear();
        final List<String> scale3MeshIds = getScale3MeshIds(callback);
        if (scale3MeshIds != null && scale3MeshIds.size() != 0) {
            // Capacity grows to the visible mesh count so that visible meshes do not evict each
            // other.
            mTurnRestrictionItemCache.jumpUpCapacity(scale3MeshIds.size());
            // Order matters: the diff fills the request set with missing meshes, then metadata is
            // checked, then cached mesh data is queued as tasks, which a later update's
            // tryCreateItem starts building.
            updateTurnRestriction(viewport, scale3MeshIds);
            fetchMetaRequestIfNeeded();
            fetchTurnRestrictionIfNeeded(mRequestId);
        }
    }

    /**
     * Reduces mesh ids to distinct 10-character prefixes; for example "1234567890ab" and
     * "1234567890cd" both become "1234567890", and ids shorter than 10 characters are skipped.
     */
    private List<String> getScale3MeshIds(RenderCallback callback) {
        Set<String> scale3MeshIds = new HashSet<>();
        for (String meshId : ((MapRenderer) callback).meshIds) {
            if (meshId.length() < 10) {
                continue;
            }
            scale3MeshIds.add(meshId.substring(0, 10));
        }
        return new ArrayList<>(scale3MeshIds);
    }

    private void updateTurnRestriction(NTNvGLCamera nvGLCamera, List<String> displayMeshList) {
        // Pruning first means hasCreateMeshData only sees tasks for meshes that are still visible.
        checkCreateList(displayMeshList);
        mRemoveLabelList.clear();
        // Starts by assuming every shown label is to be removed; labels still wanted are taken
        // back out below.
        mRemoveLabelList.addAll(mShowTurnRestrictionLabelList);
        mAddLabelList.clear();

        // When the condition is hidden or the zoom is invalid, the add set stays empty, so every
        // shown label is removed.
        if (mCondition.isVisible() && mCondition.isValidZoom(nvGLCamera.getTileZoomLevel())) {
            for (String displayMesh : displayMeshList) {
                final NTTurnRestrictionItem item = mTurnRestrictionItemCache.get(displayMesh);
                if (item == null) {
                    // A mesh with a pending task is not requested again.
                    if (!hasCreateMeshData(displayMesh)) {
                        mTurnRestrictionRequestMeshSet.add(displayMesh);
                    }
                    continue;
                }

                mAddLabelList.addAll(item.getTurnRestrictionLabelList());
            }
        }

        // Starts the worker on the queue head if it is idle.
        tryCreateItem(mRequestId);

        // Example: shown {A,B} and wanted {B,C} give remove {A} and add {C}, so the shown set ends
        // as {B,C} and B is never touched.
        mRemoveLabelList.removeAll(mAddLabelList);
        mAddLabelList.removeAll(mShowTurnRestrictionLabelList);

        for (final TurnRestrictionOverlay removeItem : mRemoveLabelList) {
            mImageLabelLayer.removeOverlay(removeItem);
        }

        for (final TurnRestrictionOverlay addItem : mAddLabelList) {
            // New labels take the current clickability, because setClickable only updates labels
            // that are already shown.
            addItem.setEnabled(mClickable);
            mImageLabelLayer.addOverlay(addItem);
        }

        mShowTurnRestrictionLabelList.removeAll(mRemoveLabelList);
        mShowTurnRestrictionLabelList.addAll(mAddLabelList);
    }


    private void fetchMetaRequestIfNeeded() {
        // Known metadata that the loader reports as latest needs no request.
        if (mMetaInfo != null) {
            if (mTurnRestrictionLoader.isLatestMeta(mMetaInfo.getSerial())) {
                return;
            }
        }

        final NTTurnRestrictionMetaRequestParam metaParam;
        // Without metadata the request carries no serial; otherwise it carries the held serial.
        if (mMetaInfo == null) {
            metaParam = new NTTurnRestrictionMetaRequestParam();
        } else {
            metaParam = new NTTurnRestrictionMetaRequestParam(mMetaInfo.getSerial());
        }

        final NTTurnRestrictionMetaRequestResult cacheResult = mTurnRestrictionLoader.getMetaCacheData(metaParam);
        if (cacheResult != null) {
            // Adopting a different serial clears every item and resets the generation, so data
            // built under the old metadata is discarded.
            if (mMetaInfo == null || !mMetaInfo.getSerial().equals(cacheResult.getMetaInfo().getSerial())) {
                mMetaInfo = cacheResult.getMetaInfo();
                clearCache();
                invalidate();
            }
        } else {
            // Not cached yet, so the request is queued with the loader and the cache is checked
            // again on the next update.
            mTurnRestrictionLoader.addMetaRequestQueue(metaParam);
        }
    }

    private void fetchTurnRestrictionIfNeeded(final long requestId) {
        // Returns only when no mesh is missing and no metadata is held.
        if (mTurnRestrictionRequestMeshSet.size() <= 0 && mMetaInfo == null) {
            return;
        }

        for (String meshName : mTurnRestrictionRequestMeshSet) {
            final NTTurnRestrictionMainRequestParam requestParam = new NTTurnRestrictionMainRequestParam(meshName);
            final NTTurnRestrictionMainRequestResult cacheResult = mTurnRestrictionLoader.getMainCacheData(
                    requestParam);
            if (cacheResult != null) {
                // Cached mesh data becomes a task for this generation; otherwise the mesh stays
                // missing and is requested again on later updates until the cache has it.
                mCreateTask.add(new NTTurnRestrictionLoadTask(requestId, cacheResult));
            } else {
                mTurnRestrictionLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    private boolean hasCreateMeshData(String meshId) {
        for (NTTurnRestrictionLoadTask task : mCreateTask) {
            if (TextUtils.equals(task.getMeshName(), meshId)) {
                return true;
            }
        }
        return false;
    }

    private void tryCreateItem(final long requestId) {
        // Captured so the worker builds with the condition that was current at submit time, even
        // if it is replaced meanwhile.
        final NTTurnRestrictionCondition condition = mCondition;
        if (condition == null) {
            return;
        }

        // Each submission builds one task, so when several are queued, each later update starts
        // the next one.
        if (mIsCreatorBusy) {
            return;
        }
        if (mCreateTask.isEmpty() || mCreatorExecutor.isShutdown()) {
            return;
        }
        mIsCreatorBusy = true;
        mCreatorExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createTurnRestrictionItem(requestId, condition);
                // Clearing the flag before the redraw lets the update that follows start the next
                // task and show the new item.
                mIsCreatorBusy = false;
                invalidate();
            }
        });
    }

    private void createTurnRestrictionItem(final long requestId, NTTurnRestrictionCondition condition) {
        // Only the head is taken under the lock; building runs outside it so camera updates are
        // not blocked meanwhile.
        synchronized (this) {
            if (mCreateTask.isEmpty()) {
                return;
            }
            mCreatingTask = mCreateTask.getFirst();
        }

        // A task from another generation is dropped without being built.
        if (mCreatingTask == null || requestId != mCreatingTask.getRequestId()) {
            synchronized (this) {
                mCreateTask.remove(mCreatingTask);
            }
            return;
        }

        final NTTurnRestrictionIconGroup iconGroup = condition.getIconGroup();

        PointF pointF = new PointF(condition.getIconScale(), condition.getIconScale());
        NTTurnRestrictionParseMainData mainData = mCreatingTask.getMainInfo().getMainData();

        List<TurnRestrictionOverlay> turnRestrictionLabels = new ArrayList<>();

        for (NTTurnRestrictionParseNode parseNode : mainData.getNodes()) {
            for (NTTurnRestrictionInLinkFeatureCollection parseFeature : parseNode.getInLinks()) {
                // An in-link whose out-links were all filtered away gets no label.
                NTTurnRestrictionInLinkData turnRestrictionData = convertTurnRestrictionData(parseFeature, condition);
                if (turnRestrictionData == null) {
                    continue;
                }

                mCreatingTask.getMeshName();
                final TurnRestrictionOverlay turnRestrictionLabel = new TurnRestrictionOverlay(mMapGLContext);

                turnRestrictionLabel.setLocation(turnRestrictionData.getIconCoord());
                synchronized (turnRestrictionLabel) {
                    turnRestrictionLabel.setPosition(pointF);
                }

                final int image = iconGroup.getImageResource(turnRestrictionData);
                turnRestrictionLabel.setIconIndex(image);
                turnRestrictionLabel.listener = this;

                turnRestrictionLabels.add(turnRestrictionLabel);
            }
        }

        final NTTurnRestrictionItem item = new NTTurnRestrictionItem(turnRestrictionLabels);

        synchronized (this) {
            // The item is cached only if no clear or new generation happened during the build;
            // otherwise its labels are cleared.
            if (mRequestId == requestId) {
                mTurnRestrictionItemCache.put(mCreatingTask.getMeshName(), item);
            } else {
                item.clearLabelList();
            }
            // The task leaves the queue in both cases; if a clear already emptied the queue,
            // removing it changes nothing.
            mCreateTask.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    @Nullable
    private NTTurnRestrictionInLinkData convertTurnRestrictionData(NTTurnRestrictionInLinkFeatureCollection linkFeatureCollection,
            NTTurnRestrictionCondition condition) {
        // Returns null when no out-link passes the vehicle filter, and the caller then skips the
        // in-link.
        List<NTTurnRestrictionOutLinkData> turnRestrictionFeatures = new ArrayList<>();
        for (NTTurnRestrictionOutLinkFeature feature : linkFeatureCollection.getFeatures()) {
            NTTurnRestrictionOutLinkData turnRestrictionFeature = filterOutLinkFeatureWithVehicleParam(feature, condition);
            if (turnRestrictionFeature != null) {
                turnRestrictionFeatures.add(turnRestrictionFeature);
            }
        }

        if (turnRestrictionFeatures.isEmpty()) {
            return null;
        }

        NTTurnRestrictionInLinkData turnRestrictionData = new NTTurnRestrictionInLinkData();
        turnRestrictionData.setOutLinkDataList(turnRestrictionFeatures);

        NTTurnRestrictionInLinkProperty linkProperty = linkFeatureCollection.getProperties();
        turnRestrictionData.setIconAngle(linkProperty.getIconAngle());
        int iconTypeCode = linkProperty.getIconType();
        // The icon type is matched on TurnRestriction.code, and an unknown code falls back to
        // GENERAL.
        TurnRestriction iconType = TurnRestriction.GENERAL;
        for (TurnRestriction type : TurnRestriction.values()) {
            if (iconTypeCode == type.code) {
                iconType = type;
                break;
            }
        }
        turnRestrictionData.setIconType(iconType);

        NTGeoLocation iconCoord = new NTGeoLocation();
        iconCoord.set(linkProperty.getIconCoord().get(1), linkProperty.getIconCoord().get(0));
        turnRestrictionData.setIconCoord(iconCoord);

        turnRestrictionData.setInLinkId(linkProperty.getIdLinkIn());
        return turnRestrictionData;
    }

    @Nullable
    private NTTurnRestrictionOutLinkData filterOutLinkFeatureWithVehicleParam(NTTurnRestrictionOutLinkFeature outLinkFeature, NTTurnRestrictionCondition condition) {
        if (condition.getVehicleParam() == null) {
            NTTurnRestrictionOutLinkData turnRestrictionOutLinkData = new NTTurnRestrictionOutLinkData(
                    outLinkFeature);
            return turnRestrictionOutLinkData;
        }

        List<NTTurnRestrictionOutLinkRestrictionData> restrictions = new ArrayList<>();
        for (NTTurnRestrictionOutLinkRestriction restriction : outLinkFeature.getProperties().getRestrictions()) {
            final int restrictionType = restriction.getRestrictionType();
            // NO_RESTRICTED has value 0, so it is tested by equality; a bit test against 0 would
            // never match.
            if (restrictionType == NTTurnRestrictionRestrictType.NO_RESTRICTED.getValue()) {
                return null;
            }

            final NTTurnRestrictionOutLinkLimitedCar limitedCar = restriction.getLimitedCar();
            if (NTTurnRestrictionRestrictType.IS_LIMITED_CAR.isRestrictionTypeIncludedInValue(restrictionType) &&
                    limitedCar != null) {
                // Missing mask, length and load count as 0. The vehicle category code selects a
                // bit: code 3 tests 1 << 2 = 4, so mask 5 applies and mask 2 skips this
                // restriction.
                int carMask = limitedCar.getType() == null ? 0 : limitedCar.getType();
                if ((carMask & (1 << (condition.getVehicleParam().getCarType().code - 1))) == 0) {
                    continue;
                }
                int length = limitedCar.getLength() == null ? 0 : limitedCar.getLength();

                int maxLoad = limitedCar.getMaxLoad() == null ? 0 : limitedCar.getMaxLoad();

                // With no length or load limit, the restriction applies to the whole vehicle
                // category.
                if (length == 0 && maxLoad == 0) {
                    restrictions.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
                    continue;
                }

                // A nonzero limit applies when it is at or below the vehicle's value; for example,
                // limit 12 applies to a 12 or 14 vehicle but not to a 10 one, and a failed length
                // check still falls through to the load check.
                if (length != 0 && length <= condition.getVehicleParam().getLength()) {
                    restrictions.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
                    continue;
                }

                if (maxLoad != 0 && maxLoad <= condition.getVehicleParam().getMaxLoad()) {
                    restrictions.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
                    continue;
                }
            } else {
                restrictions.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
            }
        }

        // If any kept restriction is car-limited without a time limit, all non-car restrictions
        // are removed. For example, types [0x1, 0x4] become [0x4], while [0x1, 0x6] stay because
        // 0x6 also carries the time bit. The loop iterates a copy because it removes from the
        // original.
        ArrayList<NTTurnRestrictionOutLinkRestrictionData> clone = new ArrayList<>(restrictions);
        for (NTTurnRestrictionOutLinkRestrictionData restriction : clone) {
            final int restrictionValue = restriction.getRestrictionType();
            boolean isVehicleRestriction = NTTurnRestrictionRestrictType.IS_LIMITED_CAR.isRestrictionTypeIncludedInValue(restrictionValue);
            boolean isTimeRestriction = NTTurnRestrictionRestrictType.IS_LIMITED_TIME.isRestrictionTypeIncludedInValue(restrictionValue);
            if (isVehicleRestriction && !isTimeRestriction) {
                for (NTTurnRestrictionOutLinkRestrictionData restriction1 : clone) {
                    final int restrictionValue1 = restriction1.getRestrictionType();
                    if (!NTTurnRestrictionRestrictType.IS_LIMITED_CAR.isRestrictionTypeIncludedInValue(restrictionValue1)) {
                        restrictions.remove(restriction1);
                    }
                }
                break;
            }
        }

        // With nothing left, the out-link is not shown.
        if (restrictions.isEmpty()) {
            return null;
        }

        List<NTGeoLocation> points = outLinkFeature.getLineStringGeometry().getLocationList();
        // The out-link point is the last point of its geometry.
        NTGeoLocation geoPoint = points.get(points.size() - 1);
        NTTurnRestrictionOutLinkData filterOutLinkFeature = new NTTurnRestrictionOutLinkData(
                geoPoint, points, restrictions);
        return filterOutLinkFeature;
    }


    /**
     * Bit flags; one restriction type value can combine several of them, for example 0x0006 is
     * both time-limited and car-limited.
     */
    public enum NTTurnRestrictionRestrictType {
        IS_RESTRICTED(0x0001),
        IS_LIMITED_TIME(0x0002),
        IS_LIMITED_CAR(0x0004),
        IS_INTO_MINOR_ROAD(0x0020),
        IS_INTO_NO_ENTRY_ROAD(0x0040),
        RESERVED_2(0x0080),
        NO_RESTRICTED(0x0000);

        int value;

        NTTurnRestrictionRestrictType(int numVal) {
            value = numVal;
        }

        public int getValue() {
            return value;
        }

        /**
         * A bit test, so it is always false for NO_RESTRICTED, whose value is 0.
         */
        public boolean isRestrictionTypeIncludedInValue(int typeCode) {
            return (typeCode & getValue()) != 0;
        }
    }

    @NonNull
    private LruCache2.EvictionListener<String, NTTurnRestrictionItem> createOnLeavedTurnRestrictionCacheListener() {
        return new LruCache2.EvictionListener<String, NTTurnRestrictionItem>() {

            @Override
            public void onLeavedEntry(Map.Entry<String, NTTurnRestrictionItem> item) {
                for (TurnRestrictionOverlay label : item.getValue().getTurnRestrictionLabelList()) {
                    mImageLabelLayer.removeOverlay(label);
                }
            }
        };
    }

    /**
     * Runs under updateCamera's lock and drops tasks whose mesh is not in the visible list.
     */
    private void checkCreateList(List<String> requestMeshList) {
        Iterator<NTTurnRestrictionLoadTask> iterator = mCreateTask.iterator();
        while (iterator.hasNext()) {
            String meshName = iterator.next().getMeshName();
            if (!requestMeshList.contains(meshName)) {
                iterator.remove();
            }
        }
    }

    private synchronized void clearCache() {
        // Resetting the generation makes any build still running discard its item instead of
        // caching it.
        mRequestId = NO_REQUEST_ID;

        mCreateTask.clear();
        clearShowItems();
        mTurnRestrictionItemCache.clear();
    }

    /**
     * Removes labels from the layer only; cached items stay and can be shown again on a later
     * update.
     */
    private synchronized void clearShowItems() {
        if (!mShowTurnRestrictionLabelList.isEmpty()) {
            for (final TurnRestrictionOverlay label : mShowTurnRestrictionLabelList) {
                mImageLabelLayer.removeOverlay(label);
            }
            mShowTurnRestrictionLabelList.clear();
        }
    }
}
