/*
 * Puts 3D landmark tiles into the renderer's annotation layer and takes their footprints out of
 * the building layer, driven by camera updates. updateCamera first applies pending condition
 * changes. While enabled, with a valid and visible condition, it has NTLandmarkHelper load and
 * parse what is in view and adds or removes tiles to match; otherwise it drops everything.
 * Condition changes, helper callbacks and setEnabled mostly record state and call invalidate,
 * leaving the work to the next camera update. init must run before the first camera update or
 * setEnabled, since both reach the layers it fetches.
 */
package com.sysazo.components.map3.render.manager.landmark;

import app.landmark.LandmarkOverlay;
import app.landmark.LandmarkTile;
import app.map.GLCameraWrapper;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;

import app.map.building.BuildingLayer;

import traffic.regulation.UpdateMode;

import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.landmark.helper.NTLandmarkHelper;
import com.sysazo.components.map3.render.manager.landmark.type.NTLandmarkItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 建物管理マネージャ
 */
public class NTLandmarkManager extends NTAbstractGLManager {

    /**
     * 建物表示可能な最小ズームレベル
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 12.0f;

    /**
     * Marks that no request id is active; clearCache sets it so the next update starts a fresh id.
     */
    private static final int NO_REQUEST_ID = -1;
    private final NTLandmarkHelper mHelper;
    private LandmarkOverlay mLandmarkLayer;
    private BuildingLayer mBuildingLayer;
    /**
     * Pending condition change (NONE, UPDATE or REFRESH), consumed by checkConditionUpdate.
     */
    private UpdateMode mConditionState;
    private NTLandmarkCondition mCondition;
    private boolean mIsEnabled;
    /**
     * Id that tags the parse tasks the helper starts; the helper drops tasks carrying an older id.
     */
    private long mRequestId;
    /**
     * 現在描画されている建物データ
     */
    private Set<NTLandmarkItem> mShowItemList;
    /**
     * Scratch sets reused by updateLandmark to hold the tiles to add and to remove in one pass.
     */
    private Set<NTLandmarkItem> mAddItemList;
    private Set<NTLandmarkItem> mRemoveItemList;
    /**
     * Forces a clearCache at the next in-range landmark update and is reset right after use.
     */
    private boolean mIsRequireClearCache;

    public NTLandmarkManager(MapManagerContext context, INTLandmarkLoader loader) {
        super(context);
        mHelper = new NTLandmarkHelper(context, createLandmarkManagerListener(), loader);
        mConditionState = UpdateMode.NONE;
        mCondition = NTLandmarkCondition.createNullCondition(context);
        mIsEnabled = false;
        mRequestId = NO_REQUEST_ID;
        mShowItemList = new HashSet<>();
        mAddItemList = new HashSet<>();
        mRemoveItemList = new HashSet<>();
        mIsRequireClearCache = false;
    }

    /**
     * A REFRESH drops all shown tiles and cached data and recomputes the exclusion rectangles. An
     * UPDATE only needs the camera update that its invalidate already caused, so both cases end in
     * NONE.
     */
    private void checkConditionUpdate() {
        if (mConditionState == UpdateMode.NONE) {
            return;
        }

        if (mConditionState == UpdateMode.REFRESH) {
            clearCache();
            updateExcludeRect();
        }
        mConditionState = UpdateMode.NONE;
    }

    /**
     * Resetting the id makes tasks queued before the clear stale, since the next update tags new
     * ones with a fresh time.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;

        clearShowItems();
        mHelper.clearCache();
    }

    private synchronized void clearShowItems() {
        if (!mShowItemList.isEmpty()) {
            for (NTLandmarkItem item : mShowItemList) {
                LandmarkTile landmark = item.getLandmark();
                // Locks the layer for each tile removal, as the add and remove loops in
                // updateLandmark do.
                synchronized (mLandmarkLayer) {
                    mLandmarkLayer.tiles.remove(landmark);
                }
            }
            mShowItemList.clear();
        }
    }

    private NTLandmarkManagerListener createLandmarkManagerListener() {
        // Routes helper events back to the manager: placement changes recompute exclusion
        // rectangles, status updates request a redraw, and metadata updates clear everything.
        return new NTLandmarkManagerListener() {
            @Override
            public synchronized void onMetaPlacememtsRectsUpdate() {
                updateExcludeRect();
            }

            @Override
            public synchronized void notifyStatusUpdate() {
                invalidate();
            }

            @Override
            public synchronized void notifyUpdateMetadata() {
                clearCache();
            }
        };
    }

    private boolean isValidCondition() {
        return (mCondition.isValid() && mCondition.isVisible());
    }

    /**
     * While landmarks are shown, the building layer skips the placement rectangles from the
     * metadata; otherwise null removes the exclusion.
     */
    private void updateExcludeRect() {
        if (mIsEnabled && isValidCondition()) {
            mBuildingLayer.setExcludeRects(mHelper.getPlacementRects());
        } else {
            mBuildingLayer.setExcludeRects(null);
        }
    }

    private void updateLandmark(GraphicContext context, RenderCallback callback) {
        // The callback must be a MapRenderer, because its viewport supplies the camera.
        GLCameraWrapper camera = ((MapRenderer) callback).viewport;

        float zoomLevel = camera.getTileZoomLevel();
        // Going out of range only hides the shown tiles; the helper cache stays, so coming back
        // into range can reuse it.
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL || !mCondition.isValidZoom(zoomLevel)) {
            clearShowItems();
            return;
        }
        if (mIsRequireClearCache) {
            clearCache();
            mIsRequireClearCache = false;
        }
        if (mRequestId == NO_REQUEST_ID) {
            // Takes the current nanosecond time as a new request id when none is active.
            mRequestId = System.nanoTime();
        }
        mHelper.update(context, mRequestId, camera);

        // Update collection
        mRemoveItemList.clear();
        // Removal starts from everything shown, and addition from everything in view that already
        // has a parsed tile. Names not yet parsed are skipped and picked up on a later update.
        mRemoveItemList.addAll(mShowItemList);
        mAddItemList.clear();

        List<String> inviewList = mHelper.getPlacementListInView();
        for (String landmarkName : inviewList) {
            NTLandmarkItem item = mHelper.getCacheData(landmarkName);
            if (item == null || item.getLandmark() == null) {
                continue;
            }
            mAddItemList.add(item);
        }
        // This order matters: removal is reduced by the full in-view set before addition loses the
        // tiles already shown. Example: shown {A,B} and in view {B,C} give remove {A} and add {C},
        // and shown becomes {B,C}. Swapping the two lines would remove B as well.
        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(mShowItemList);

        // Handling
        for (NTLandmarkItem item : mRemoveItemList) {
            LandmarkTile landmark = item.getLandmark();
            synchronized (mLandmarkLayer) {
                mLandmarkLayer.tiles.remove(landmark);
            }
        }
        for (NTLandmarkItem item : mAddItemList) {
            LandmarkTile landmark = item.getLandmark();
            synchronized (mLandmarkLayer) {
                // レイヤーの透過度・環境光を反映してから追加します。
                landmark.glbModel.setAlpha(mLandmarkLayer.alpha);
                landmark.glbModel.setAmbient(mLandmarkLayer.ambient);
                mLandmarkLayer.tiles.add(landmark);
            }
        }

        // Update showItems
        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
    }

    @Override
    public void init() {
        // Takes the annotation and building layers from the renderer; every later step uses these
        // two fields.
        mLandmarkLayer = getGLLayerHelper().renderer.annotationLayer;
        mBuildingLayer = getGLLayerHelper().renderer.buildingLayer;
    }

    /**
     * 3D建物の有効状態か判定します。
     *
     * @return 建物のマネージャが有効な場合 true
     */
    public synchronized boolean isEnable() {
        return mIsEnabled;
    }

    @Override
    public synchronized void onDestroy() {
        mHelper.destroy();
        // Helper items are destroyed first, then the shown tiles are removed from the layer.
        clearShowItems();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stopping drops the shown tiles and the helper cache. The cached items wait in the helper
        // until its next update or unload releases them.
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        mHelper.unload();
        super.onUnload();
    }

    /**
     * 3D建物表示条件を設定します。
     *
     * @param condition 建物表示条件
     */
    public synchronized void setCondition(NTLandmarkCondition condition) {
        // Setting the same condition again does nothing.
        if (mCondition == condition) {
            return;
        }

        // Detaches the old condition so it no longer triggers updates here. Marking a REFRESH
        // makes the next camera update rebuild against the new condition.
        mCondition.setOnStatusChangeListener(null);
        mConditionState = UpdateMode.REFRESH;

        if (condition != null) {
            condition.setOnStatusChangeListener(new NTLandmarkCondition.NTOnLandmarkStatusChangeListener() {

                @Override
                public void onChangeStatus(boolean requireRefresh) {
                    // A refresh request always wins. A plain change becomes UPDATE only while the
                    // pending state's code is below 2, so a pending state with a higher code is
                    // kept.
                    synchronized (NTLandmarkManager.this) {
                        if (requireRefresh) {
                            mConditionState = UpdateMode.REFRESH;
                        } else if (mConditionState.code < 2) {
                            mConditionState = UpdateMode.UPDATE;
                        }
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            // A null argument installs a fresh default condition built from the map context.
            mCondition = NTLandmarkCondition.createNullCondition(mMapGLContext);
        }

        invalidate();
    }

    /**
     * 3D建物表示の有効状態を設定します。
     *
     * @param isEnabled 建物の描画が有効な場合 true
     */
    public synchronized void setEnabled(boolean isEnabled) {
        if (mIsEnabled == isEnabled) {
            return;
        }
        mIsEnabled = isEnabled;
        // Exclusion rectangles change at once; the tiles follow on the camera update that
        // invalidate triggers.
        updateExcludeRect();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext context, RenderCallback callback) {
        checkConditionUpdate();
        // When disabled, or when the condition is invalid or hidden, every camera update clears
        // the shown tiles and the cache.
        if (mIsEnabled && isValidCondition()) {
            updateLandmark(context, callback);
        } else {
            clearCache();
        }
    }
}
