/*
 * Keeps the map-spot labels shown on a lettering layer in step with the camera and the current
 * display condition. Each updateCamera call picks a camera and works out the mesh IDs to draw and
 * to load. It lets the helper refresh its per-mesh caches, then diffs the cached labels against
 * those already shown, adding or removing only the difference on the layer. The condition and
 * click listener are swapped at runtime behind null objects, and the helper reads them back
 * through a listener built here. init must run before anything touches the layer.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import app.map.GLCameraWrapper;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;
import app.map.lettering2.LetteringLayer;
import app.map.lettering2.SpotGroupLettering;
import app.map.lettering2.SpotLettering;

import geo.GeoBounds;

import event.OverlayEvent;
import map.overlay2.RouteUpdateHandler;

import android.content.Intent;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.helper.NTMapSpotLetteringHelper;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NTMapSpotLetteringManager extends NTAbstractGLManager {

    /**
     * Marks that no request ID has been taken yet; updateCamera replaces it once with
     * System.nanoTime(), and nothing in this class resets it afterwards.
     */
    private static final int NO_REQUEST_ID = -1;

    private LetteringLayer mMapSpotLetteringLayer;
    private RouteUpdateHandler mRouteHandler;
    private NTMapSpotLetteringHelper mMapSpotLetteringHelper;
    private CameraMover.MapSpotClickListener mOnClickListener;

    /**
     * Labels this manager has attached to the layer; updateLayer and clearShowItems keep it equal
     * to what was added minus what was removed.
     */
    private List<SpotLettering> mShowLabelList = new LinkedList<>();
    /**
     * Scratch lists reused on every updateLayer pass to hold the diff against mShowLabelList; each
     * is cleared or rebuilt before use.
     */
    private final List<SpotLettering> mRemoveLabelList = new LinkedList<>();
    private final List<SpotLettering> mAddLabelList = new LinkedList<>();
    /**
     * Group counterparts of the label lists above, diffed the same way against the helper's
     * grouping cache.
     */
    private List<SpotGroupLettering> mShowGroupingLabelList = new LinkedList<>();
    private final List<SpotGroupLettering> mRemoveGroupingLabelList = new LinkedList<>();
    private final List<SpotGroupLettering> mAddGroupingLabelList = new LinkedList<>();
    private long mRequestId;
    @NonNull
    private NTMapSpotLetteringCondition mCondition = NTMapSpotLetteringCondition.NULL_OBJECT_CONDITION;
    /**
     * Reused each frame when the map datum is WGS84 to hold a copy of the viewport whose location
     * is passed through changedLocationTokyo; released in onDestroy.
     */
    GLCameraWrapper mTokyoCamera = new GLCameraWrapper();
    /**
     * Enlarged copy of the active camera, used only to list extra meshes when upper-scale loading
     * is on.
     */
    private final GLCameraWrapper mUpperCamera = new GLCameraWrapper();

    /**
     * Installed whenever no click listener is set, so the helper's click callbacks can always be
     * forwarded without a null check.
     */
    private static final CameraMover.MapSpotClickListener mNullOnClickListener = new CameraMover.MapSpotClickListener() {

        @Override
        public void onMapSpotLetteringClick(@NonNull NTMapSpotData mapSpotData) {
        }

        @Override
        public void onGroupedMapSpotLetteringClick(@NonNull List<NTMapSpotData> mapSpotDataList, GeoBounds rect) {
        }
    };

    public NTMapSpotLetteringManager(MapManagerContext mapContext, INTMapSpotLoader mapSpotLoader) {
        super(mapContext);
        mMapSpotLetteringHelper = new NTMapSpotLetteringHelper(mapContext, createMapSpotLetterirngManagerListener(), mapSpotLoader);
        mRequestId = NO_REQUEST_ID;
        mOnClickListener = mNullOnClickListener;
    }

    /**
     * Every getter reads mCondition at the moment it is called, so it follows later setCondition
     * calls, and click callbacks go to mOnClickListener, which is never null.
     */
    private NTMapSpotLetteringManagerListener createMapSpotLetterirngManagerListener() {
        return new NTMapSpotLetteringManagerListener() {
            @Override
            public boolean isGroupingEnable() {
                return mCondition.isGroupingEnable();
            }

            @Override
            public int getGroupingDistanceDp() {
                return mCondition.getGroupingDistanceDp();
            }

            @Override
            public int getGroupingBorderCount() {
                return mCondition.getGroupingBorderCount();
            }

            @Override
            public NTMapSpotKey getMapSpotKey() {
                return mCondition.getMapSpotKey();
            }

            @Override
            public void onMapSpotLetteringClick(NTMapSpotData data) {
                mOnClickListener.onMapSpotLetteringClick(data);
            }

            @Override
            public void onGroupedMapSpotLetteringClick(List<NTMapSpotData> dataList, GeoBounds rect) {
                mOnClickListener.onGroupedMapSpotLetteringClick(dataList, rect);
            }

            @Override
            public void requestInvalidate() {
                invalidate();
            }

            @Override
            public INTMapSpotLetteringStyleMapper getStyleMapper() {
                return mCondition.getStyleMapper();
            }

            @Override
            public boolean isAnimationEnable() {
                return mCondition.isAnimationEnable();
            }

            @Override
            public boolean isAlongRouteEmphasisEnable() {
                return mCondition.isAlongRouteEmphasisEnable();
            }

            @Override
            public boolean requestCheckAlongRoute(NTGeoLocation location) {
                // With emphasis off the route handler is not consulted at all and the answer is
                // false.
                if (!mCondition.isAlongRouteEmphasisEnable()) {
                    return false;
                }
                return mRouteHandler.isNearRoute(location);
            }
        };
    }

    @Override
    public void init() {
        // Both fields come from the renderer and fragment map here rather than in the constructor;
        // setCondition, updateLayer and clearShowItems dereference the layer, so they rely on init
        // having run.
        mMapSpotLetteringLayer = getGLLayerHelper().renderer.laneOverlay;
        mRouteHandler = (RouteUpdateHandler) mMapGLContext.fragments.get(MapManagerContext.subFragmentTag);
    }

    @Override
    public void onUnload() {
        super.onUnload();
        mMapSpotLetteringHelper.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop clear the helper cache with false, while destroy, refresh and condition
        // changes pass true.
        mMapSpotLetteringHelper.clearCache(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapSpotLetteringHelper.clearCache(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two camera copies are owned by this manager and released here.
        mUpperCamera.destroy();
        mTokyoCamera.destroy();
        mMapSpotLetteringHelper.clearCache(true);
    }

    /**
     * マップスポット表示オプションを設定します。
     *
     * @param condition マップスポット表示オプション
     */
    public synchronized void setCondition(NTMapSpotLetteringCondition condition) {
        // Passing the instance already set returns at once, so no cache is cleared and no redraw
        // is requested.
        final NTMapSpotLetteringCondition pre = mCondition;
        if (pre == condition) {
            return;
        }
        // Detach from the old condition first so its status changes no longer reach this manager.
        pre.setMapSpotLetteringStatusChangeListener(null);
        // A null condition installs the null-object condition; the layer overlap mode and the
        // cache are left as they are, and only a redraw is requested.
        if (condition == null) {
            mCondition = NTMapSpotLetteringCondition.NULL_OBJECT_CONDITION;
            invalidate();
            return;
        }
        condition.setMapSpotLetteringStatusChangeListener(new NTMapSpotLetteringCondition.NTOnMapSpotLetteringStatusChangeListener() {
            @Override
            public void onChangeStatus(NTMapSpotLetteringCondition condition, boolean isInvalidate) {
                // An invalidating change drops the whole cache and every shown label and group so
                // the next updateCamera rebuilds them, while any change rereads the route and the
                // overlap mode.
                if (isInvalidate) {
                    mMapSpotLetteringHelper.clearCache(true);
                    clearShowItems();
                }
                mMapSpotLetteringHelper.onUpdateRoute();
                mMapSpotLetteringLayer.overlapMode = condition.getCullingType();
                invalidate();
            }
        });
        mCondition = condition;
        mMapSpotLetteringLayer.overlapMode = condition.getCullingType();
        // The cache is cleared with true before the redraw, so the next updateCamera reloads under
        // the new condition.
        mMapSpotLetteringHelper.clearCache(true);
        invalidate();
    }

    /**
     * マップスポット表示オプションをクリアします。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    public synchronized void setOnClickListener(CameraMover.MapSpotClickListener onClickListener) {
        // A null listener turns clicking off and falls back to the no-op listener rather than
        // storing null.
        if (onClickListener != null) {
            setClickable(true);
            mOnClickListener = onClickListener;
        } else {
            setClickable(false);
            mOnClickListener = mNullOnClickListener;
        }
    }

    public synchronized void setClickable(boolean isClickable) {
        mMapSpotLetteringHelper.setClickable(isClickable);
    }

    /**
     * マップスポットの表示を更新します。
     */
    public synchronized void refresh() {
        mMapSpotLetteringHelper.clearCache(true);
        invalidate();
    }

    @Override
    public synchronized void notifyHandlerEvent(OverlayEvent type, Intent intentData) {
        switch (type) {
            case ROUTE:
                // Only the update-route action on a ROUTE event reaches the helper; other actions
                // and event types are ignored.
                if ("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE".equals(intentData.getAction())) {
                    mMapSpotLetteringHelper.onUpdateRoute();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, RenderCallback cb) {
        // Any failing check removes every shown label and group and skips loading; cb must be a
        // MapRenderer, since it is cast here and below.
        if (!mCondition.isVisible() || !mCondition.isValidZoom(((MapRenderer) cb).viewport.getTileZoomLevel()) || !mCondition.isValid()) {
            clearShowItems();
            return;
        }
        // The first visible frame fixes the request ID that every later helper.update call
        // receives.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        final GLCameraWrapper camera;
        // With a WGS84 datum a converted copy of the viewport is used; otherwise the viewport
        // itself is passed on.
        if (((MapRenderer) cb).mapSettings.datum == NTDatum.WGS84) {
            mTokyoCamera.set(((MapRenderer) cb).viewport);
            mTokyoCamera.setLocation(NTLocationUtil.changedLocationTokyo(mTokyoCamera.getLocation()));
            camera = mTokyoCamera;
        } else {
            camera = ((MapRenderer) cb).viewport;
        }
        // rect holds the meshes to draw, and pointFilterMesh starts as a copy so that upper-scale
        // meshes can be added without changing what updateLayer draws.
        List<String> rect = Arrays.asList(camera.calcDrawRectMeshArray());
        List<String> pointFilterMesh = new ArrayList<>(rect);
        if (mCondition.isUpperScaleLoadEnable()) {
            mUpperCamera.set(camera);
            // For example a 1000 by 600 client becomes 1500 by 900 and the mesh scale drops by
            // one; the meshes this yields are appended to pointFilterMesh.
            mUpperCamera.setClientSize(mUpperCamera.getClientWidth() * 1.5f, mUpperCamera.getClientHeight() * 1.5f);
            mUpperCamera.setScaleZoom(mUpperCamera.getMeshScale() - 1, mUpperCamera.getMeshZoom());
            List<String> upperMesh = Arrays.asList(mUpperCamera.calcMeshArray());
            if (!upperMesh.isEmpty()) {
                pointFilterMesh.addAll(upperMesh);
            }
        }
        // The zoom is truncated, so 12.7 is passed as 12; when updateZoomLevel returns true, the
        // grouping cache and the shown groups are dropped before the helper updates.
        if (mMapSpotLetteringHelper.updateZoomLevel((int) camera.getTileZoomLevel())) {
            mMapSpotLetteringHelper.clearGroupingCache();
            clearShowGroupingItems();
        }
        mMapSpotLetteringHelper.update(gc, ((MapRenderer) cb).meshCache, mRequestId, rect, pointFilterMesh, camera.getMeshScale());
        // Only rect is drawn; meshes from the upper-scale camera go to the helper but never to
        // updateLayer.
        updateLayer(rect);
    }

    /**
     * Remove starts as everything shown and add as everything cached for the draw meshes, then
     * each loses what the other side holds. For example, shown {A,B} and cached {B,C} give remove
     * {A}, add {C} and shown {B,C}. A mesh with no cache entry contributes nothing, so its labels
     * are removed.
     */
    private void updateLayer(List<String> drawMeshList) {
        mRemoveLabelList.clear();
        mRemoveLabelList.addAll(mShowLabelList);

        mAddLabelList.clear();
        for (String mesh : drawMeshList) {
            final NTMapSpotLetteringItem cacheData = mMapSpotLetteringHelper.getCacheData(mesh);
            if (cacheData == null) {
                continue;
            }
            ArrayList<SpotLettering> showLabelList = new ArrayList<>(cacheData.getLabelList());
            // A label that belongs to any cached group is left out, so it is drawn through its
            // group and not on its own.
            if (mCondition.isGroupingEnable()) {
                Iterator<SpotLettering> iterator = showLabelList.iterator();
                while (iterator.hasNext()) {
                    final SpotLettering label = iterator.next();
                    final List<SpotGroupLettering> groupingCacheData = mMapSpotLetteringHelper.getGroupingCacheData();
                    for (SpotGroupLettering groupLabel : groupingCacheData) {
                        if (groupLabel == null) {
                            continue;
                        }
                        if (groupLabel.spots.contains(label)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // Brings each label's modifier in line with what the condition returns now, writing it
            // only when it differs by equals or by null.
            for (SpotLettering label : showLabelList) {
                final NTMapSpotLetteringStyleInfoModifier modifier = mCondition.getStyleInfoModifier(label.spot);
                if (modifier != null) {
                    if (modifier.equals(label.modifier)) {
                        continue;
                    }
                    label.modifier = modifier;
                } else {
                    if (label.modifier == null) {
                        continue;
                    }
                    label.modifier = null;
                }
            }
            mAddLabelList.addAll(showLabelList);
        }
        mRemoveLabelList.removeAll(mAddLabelList);
        mAddLabelList.removeAll(mShowLabelList);
        // When grouping is off, group labels already shown are removed here.
        if (mCondition.isGroupingEnable()) {
            mRemoveGroupingLabelList.clear();
            mRemoveGroupingLabelList.addAll(mShowGroupingLabelList);

            mAddGroupingLabelList.clear();
            mAddGroupingLabelList.addAll(mMapSpotLetteringHelper.getGroupingCacheData());

            // Same subtraction as for labels, with the helper's grouping cache as the wanted set.
            mRemoveGroupingLabelList.removeAll(mAddGroupingLabelList);
            mAddGroupingLabelList.removeAll(mShowGroupingLabelList);

            // Group list edits happen under the layer's lock, the same lock held when pending
            // labels are added below.
            synchronized (mMapSpotLetteringLayer) {
                mMapSpotLetteringLayer.groups.removeAll(mRemoveGroupingLabelList);
            }
            synchronized (mMapSpotLetteringLayer) {
                mMapSpotLetteringLayer.groups.addAll(mAddGroupingLabelList);
            }

            mShowGroupingLabelList.removeAll(mRemoveGroupingLabelList);
            mShowGroupingLabelList.addAll(mAddGroupingLabelList);
        } else {
            clearShowGroupingItems();
        }
        mMapSpotLetteringLayer.removeSpots(mRemoveLabelList);
        // attach the new labels to the layer and reset their display state
        final LetteringLayer layer = mMapSpotLetteringLayer;
        synchronized (layer) {
            layer.pending.addAll(mAddLabelList);
            for (SpotLettering label : mAddLabelList) {
                // The layer as change listener marks the label as attached (removeSpots clears it).
                label.changeListener = layer;
                // Labels with fading off are shown fully opaque at once; faded ones keep their
                // current alpha.
                if (!label.fadeEnabled) {
                    label.alpha = 1.0f;
                }
            }
        }
        // mShowLabelList is updated last, so it matches what the layer was given in this pass.
        mShowLabelList.removeAll(mRemoveLabelList);
        mShowLabelList.addAll(mAddLabelList);
    }

    /**
     * Collects the spots whose drawn position lies within the radius of the given screen point.
     */
    public List<NTMapSpotData> getAroundMapSpot(float screenX, float screenY, float radius) {
        final LetteringLayer layer = mMapSpotLetteringLayer;
        final ArrayList<NTMapSpotData> spotList = new ArrayList<>();
        // Comparing squared distances avoids a square root; the test is strict, so with radius 10
        // a label exactly 10 units away is not returned.
        final float squaredRadius = radius * radius;
        // Locks the layer's shownSpots list while reading it; this method itself is not
        // synchronized on the manager.
        synchronized (layer.shownSpots) {
            for (SpotLettering label : layer.shownSpots) {
                final PointF point = label.position;
                final float dx = point.x - screenX;
                final float dy = point.y - screenY;
                if (dy * dy + dx * dx < squaredRadius) {
                    spotList.add(label.spot);
                }
            }
        }
        return spotList;
    }

    /**
     * Removes from the layer only the groups this manager added, then forgets them; with none
     * shown it does nothing.
     */
    private void clearShowGroupingItems() {
        if (!mShowGroupingLabelList.isEmpty()) {
            synchronized (mMapSpotLetteringLayer) {
                mMapSpotLetteringLayer.groups.removeAll(mShowGroupingLabelList);
            }
            mShowGroupingLabelList.clear();
        }
    }

    /**
     * Used when the condition hides spots and on invalidating status changes, leaving the helper's
     * cache untouched.
     */
    private synchronized void clearShowItems() {
        if (!mShowLabelList.isEmpty()) {
            mMapSpotLetteringLayer.removeSpots(mShowLabelList);
            mShowLabelList.clear();
        }
        clearShowGroupingItems();
    }

}
