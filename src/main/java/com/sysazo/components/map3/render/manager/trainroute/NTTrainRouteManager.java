/*
 * Draws train route segments on a map layer, driven by camera updates. When the condition is
 * valid, visible and within its zoom range, each update starts a request cycle if none is active,
 * refreshes meta data from the loader, resizes the LRU cache for the visible meshes and swaps the
 * layer's shown segment lists to match the cached items. It then queues load tasks for uncached
 * meshes and hands work to a single background thread, which triggers a redraw when done. Most
 * entry points lock the manager instance, and the background task takes the same lock. clearCache
 * resets the cycle, queue, shown routes and cache, and runs on condition, clickability, stop and
 * destroy changes.
 */
package com.sysazo.components.map3.render.manager.trainroute;

import app.map.core.CameraMover;

import app.map.MapManagerContext;

import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.cache.LruCache2;

import map.train.SegmentCache;

import map.train.TrainRouteLayer;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.trainroute.type.NTTrainRouteItem;
import com.sysazo.components.map3.render.manager.trainroute.type.NTTrainRouteMainLoadTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTrainRouteManager extends NTAbstractGLManager implements NTTrainRouteLineInfo.NTTrainRouteLineInfoChangeStatusListener {

    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Multiplies the visible mesh count to get the cache capacity; the int cast truncates, so 7
     * meshes give 10.5 and then 10.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /**
     * No cycle is active: clearCache resets to it, and the next update replaces it with
     * System.nanoTime().
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Keyed by mesh code; an evicted item is destroyed so its segments are released.
     */
    private final LruCache2<String, NTTrainRouteItem> mCache;
    /**
     * Scratch sets reused by updateSegment on every frame to hold the diff between shown and
     * wanted lists.
     */
    private final Set<List<SegmentCache>> mRemoveList;
    private final Set<List<SegmentCache>> mAddList;
    private NTTrainRouteCondition mCondition;
    private NTTrainRouteMetaRequestResult mMetaResult;
    private CameraMover.GestureListener mCallback;
    private CameraMover.ReadyListener mOnTrainRouteClickListener;
    private boolean mClickable;
    private INTTrainRouteLoader mTrainRouteLoader;

    private final ExecutorService mCreateExecutor;
    private NTTrainRouteMainLoadTask mCreatingTask;
    private LinkedList<NTTrainRouteMainLoadTask> mCreateTaskList;
    /**
     * Guarded by the manager lock; true while a creation run is queued or running, so at most one
     * is submitted at a time.
     */
    private boolean mIsCreatorBusy;

    /**
     * Identifies the current cycle; a background run whose captured id no longer matches returns
     * without doing anything.
     */
    private long mRequestId;
    /**
     * Segment lists now added to the layer, kept so they can be removed later.
     */
    private Set<List<SegmentCache>> mShowList;
    private TrainRouteLayer mTrainRouteLayer;

    public NTTrainRouteManager(MapManagerContext context, INTTrainRouteLoader loader) {
        super(context);
        mTrainRouteLoader = loader;

        mCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mCache.setListener(new LruCache2.EvictionListener<String, NTTrainRouteItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrainRouteItem> eldest) {
                eldest.getValue().destroy();
            }
        });
        mRemoveList = new HashSet<>();
        mAddList = new HashSet<>();
        // One thread, so creation runs execute in submission order and never overlap.
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        // A null-object condition keeps mCondition non-null, so later calls need no null checks.
        mCondition = NTTrainRouteCondition.createNullCondition();
        mRequestId = -1;
        mShowList = new HashSet<>();
    }

    @Override
    public void init() {
        // Must run before updateCamera, because updates and clears use this layer.
        mTrainRouteLayer = getGLLayerHelper().renderer.vehicleLayer;
    }

    private void createTrainRouteMultiSegment(long requestId) {
        // Runs on the executor thread, so it locks the manager to read the queue and request id
        // safely against the render thread.
        synchronized (this) {
            if (mRequestId != requestId) {
                return;
            }

            if (mCreateTaskList.isEmpty()) {
                return;
            }
            // Takes the head of the queue as the current task without removing it.
            mCreatingTask = mCreateTaskList.getFirst();

        }
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gc, final RenderCallback callback) {
        if (!mCondition.isValid()) {
            return;
        }
        updateTrainRoute(callback);
    }

    private void updateTrainRoute(final RenderCallback callback) {
        // Assumes the callback is a MapRenderer; any other type makes this cast throw.
        final float zoomLevel = ((MapRenderer) callback).viewport.getTileZoomLevel();
        if (!isValidCondition(zoomLevel)) {
            // Outside the zoom range or when hidden, shown routes are removed but the cache is
            // kept for when they become valid again.
            clearShowItems();
            return;
        }

        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        fetchMetaRequestIfNeeded();

        List<String> meshList = Arrays.asList(((MapRenderer) callback).drawRectMeshIds);
        // Sizes the cache from the visible mesh count, for example 9 meshes give 13.
        mCache.jumpUpCapacity((int) (meshList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        // Runs before fetching, so only meshes already cached are shown this frame; newly loaded
        // ones show on a later update.
        updateSegment(meshList);

        fetchMainRequestIfNeeded(mRequestId, meshList);
        tryCreateTrainRouteMultiSegment(mRequestId);
    }

    private void tryCreateTrainRouteMultiSegment(final long requestId) {
        if (mIsCreatorBusy || mCreateTaskList.isEmpty() || mCreateExecutor.isShutdown()) {
            return;
        }
        // Set before submitting so later frames skip submitting again; the task clears it under
        // the lock and then requests a redraw.
        mIsCreatorBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createTrainRouteMultiSegment(requestId);
                synchronized (NTTrainRouteManager.this) {
                    mIsCreatorBusy = false;
                }
                invalidate();
            }
        });
    }

    private synchronized void clearShowItems() {
        if (mShowList.isEmpty()) {
            return;
        }
        for (List<SegmentCache> item : mShowList) {
            mTrainRouteLayer.removeRoutes(item);
        }
        mShowList.clear();
    }

    /**
     * Diffs shown lists against wanted ones. For example, shown {A,B} and visible cached {B,C}
     * give remove {A} and add {C}, and shown becomes {B,C}. Because the sets hold lists, they
     * compare lists by their contents.
     */
    private void updateSegment(final List<String> meshList) {
        mRemoveList.clear();
        mRemoveList.addAll(mShowList);
        mAddList.clear();
        for (String meshCode : meshList) {
            final NTTrainRouteItem item = mCache.get(meshCode);
            if (item == null) {
                continue;
            }
            mAddList.add(item.getTrainRouteMultiSegmentList());
        }
        // Lists still wanted stay on the layer; only those that dropped out are removed, and only
        // new ones are added.
        mRemoveList.removeAll(mAddList);
        mAddList.removeAll(mShowList);

        for (List<SegmentCache> item : mRemoveList) {
            mTrainRouteLayer.removeRoutes(item);
        }

        for (List<SegmentCache> item : mAddList) {
            // Locks the layer object while editing its public routes list.
            synchronized (mTrainRouteLayer) {
                mTrainRouteLayer.routes.addAll(item);
                for (SegmentCache segmentList : item) {
                    segmentList.getClass();
                    throw null;
                }
            }
        }
        // Shown state is updated last so it mirrors what was removed from and added to the layer.
        mShowList.removeAll(mRemoveList);
        mShowList.addAll(mAddList);
    }

    public void onClickTrainRoute(NTTrainRouteData data) {

    }

    /**
     * For each visible mesh that is neither queued nor cached, uses the loader's cached result if
     * there is one, else asks the loader to queue a request.
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> meshList) {
        for (String mesh : meshList) {
            NTTrainRouteMainRequestParam param = new NTTrainRouteMainRequestParam(mesh);
            // Skipping queued and cached meshes keeps repeated frames from adding duplicate tasks
            // or requests.
            if (hasMesh(mesh) || mCache.containsKey(mesh)) {
                continue;
            }

            final NTTrainRouteMainRequestResult cacheResult = mTrainRouteLoader.getMainCacheData(param);
            if (cacheResult == null) {
                mTrainRouteLoader.addMainRequestQueue(param);
            } else {
                // The task carries the current cycle id.
                mCreateTaskList.add(new NTTrainRouteMainLoadTask(requestId, cacheResult));
            }
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Nothing is fetched when meta is held and the loader reports its serial as the latest.
        if (mMetaResult != null
                && mTrainRouteLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            return;
        }

        final NTTrainRouteMetaRequestParam param;
        // The first request has no serial; later ones pass the held serial.
        if (mMetaResult == null) {
            param = new NTTrainRouteMetaRequestParam();
        } else {
            param = new NTTrainRouteMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        }

        final NTTrainRouteMetaRequestResult cacheResult = mTrainRouteLoader.getMetaCacheData(param);
        if (cacheResult == null) {
            mTrainRouteLoader.addMetaRequestQueue(param);
        } else {
            mMetaResult = cacheResult;
        }
    }

    /**
     * Linear scan of the task queue; TextUtils.equals tolerates null names.
     */
    private boolean hasMesh(String mesh) {
        for (NTTrainRouteMainLoadTask task : mCreateTaskList) {
            if (TextUtils.equals(mesh, task.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setCondition(NTTrainRouteCondition condition) {
        // Identity check, so setting the same instance again does not clear the cache.
        if (mCondition == condition) {
            return;
        }

        mCondition.setOnTrainRouteChangeListener(null);
        if (condition != null) {
            // The listener clears the cache only when isClear is true, but always requests a
            // redraw.
            condition.setOnTrainRouteChangeListener(new NTTrainRouteCondition.NTOnTrainRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(NTTrainRouteCondition condition, boolean isClear) {
                    synchronized (NTTrainRouteManager.this) {
                        if (isClear) {
                            clearCache();
                        }
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTTrainRouteCondition.createNullCondition();
        }
        // Any real change of condition, including to null, discards all cached and shown routes.
        clearCache();
        invalidate();
    }

    /**
     * Null is ignored; any other value clears the cache and requests a redraw.
     */
    public synchronized void setTrainRouteCallback(CameraMover.GestureListener callback) {
        if (callback == null) {
            return;
        }
        clearCache();
        invalidate();
    }

    public synchronized void setOnTrainRouteClickListener(CameraMover.ReadyListener listener) {
        // Turns clickability on; this clears the cache only the first time, since setClickable
        // ignores an unchanged value.
        setClickable(true);
    }

    public synchronized boolean isClickable() {
        return mClickable;
    }

    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        // Changing clickability discards cached items.
        clearCache();
    }

    private boolean isValidCondition(float zoomLevel) {
        if (!mCondition.isVisible()) {
            return false;
        }
        if (!mCondition.isValidZoom(zoomLevel)) {
            return false;
        }
        return true;
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    private synchronized void clearCache() {
        // Resetting the id first makes any pending background run see a mismatch and do nothing.
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();
        clearShowItems();
        // Items are destroyed explicitly because clear may not fire the eviction listener.
        for (NTTrainRouteItem item : mCache.values()) {
            item.destroy();
        }
        mCache.clear();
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
        // Stop drops all routes and cache, while pause and unload only defer to the base class.
        clearCache();
        super.onStop();
    }

    @Override
    public void onChangeStatus() {
        clearCache();
        invalidate();
    }
}
