/*
 * Manages GeoJSON figures on the map. addGeoJsonFigure returns a condition and queues a load task.
 * Each camera update moves items waiting in the add set into the cache, applies pending removals,
 * syncs which cached items sit on the layers, and then starts the next queued task on a single
 * background thread. Only one task runs at a time, guarded by a busy flag that the worker clears
 * under this object's lock. Items go to one of two layers by their condition's overlay flag, and
 * removal is deferred until the next update.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import app.map.core.CameraMover;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureLoadTask;

import app.map.overlay2.LocationSegmentHandle;

import app.map.overlay2.GeoJsonLineLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTGeoJsonFigureManager extends NTAbstractGLManager implements NTGeoJsonFigureLineInfo.NTOnGeoJsonFigureLineInfoChangeStatusListener {

    /**
     * True while a task runs on the executor; it is read and cleared under this object's lock, and
     * while it is set the removal set is kept.
     */
    private boolean mIsCreateBusy;

    /** ライン用キャッシュリスト. */
    private final List<NTGeoJsonFigureItem> mItemCacheList = new ArrayList<>();
    /** 削除対象キャッシュ. */
    private final Set<NTGeoJsonFigureCondition> mRemoveCacheConditionSet = new HashSet<>();
    /** 追加対象キャッシュ. */
    private final Set<NTGeoJsonFigureItem> mAddCacheItemSet = new HashSet<>();
    /** ライン生成用非同期Executor. */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Pending load tasks in arrival order; the head stays in the list while it runs and the worker
     * removes it when done.
     */
    private LinkedList<NTGeoJsonFigureLoadTask> mCreateTaskList = new LinkedList<>();

    private GeoJsonLineLayer mGeoJsonFigureLayer;
    private GeoJsonLineLayer mOverlayGeoJsonFigureLayer;
    private boolean mClickable;
    /**
     * Items currently on a layer; updateLayerItem diffs the wanted items against this set.
     */
    private Set<NTGeoJsonFigureItem> mShowLayerItemList = new HashSet<>();
    private       CameraMover.TapListener  mOnClickListener;
    private CameraMover.DragListener mCallback;

    /** Layer表示中の要素のうち、削除対象のリスト. */
    private final Set<NTGeoJsonFigureItem> mRemoveLayerItemSet = new HashSet<>();
    /** Layer表示中の要素のうち、追加対象のリスト. */
    private final Set<NTGeoJsonFigureItem> mAddLayerItemSet = new HashSet<>();

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public NTGeoJsonFigureManager(MapManagerContext context) {
        super(context);
    }

    private void createGeoJsonFigureMultiSegment(NTGeoJsonFigureLoadTask task) {
    }


    private void tryCreateGeoJsonFigure() {

        // A new task starts only after the worker has cleared the busy flag.
        if (mIsCreateBusy)
            return;

        if (mCreateTaskList.isEmpty()) {
            return;
        }

        // Once onDestroy has shut the executor down, nothing more is submitted.
        if (mCreateExecutor.isShutdown()) {
            return;
        }

        mIsCreateBusy = true;

        // Peeks rather than polls, so the running task stays in the list and removeGeoJsonFigure
        // can still drop it from there.
        final NTGeoJsonFigureLoadTask creatingTask = mCreateTaskList.getFirst();

        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createGeoJsonFigureMultiSegment(creatingTask);

                // The list and the flag change under the manager's lock, the same one the
                // synchronized public methods take. invalidate then asks for another update to
                // pick up the result.
                synchronized (NTGeoJsonFigureManager.this) {
                    mCreateTaskList.remove(creatingTask);
                    mIsCreateBusy = false;
                }

                invalidate();
            }
        });
    }

    /**
     * キャッシュ情報の最新化
     */
    private void updateCacheItem() {
        // Items whose condition was removed in the meantime are destroyed instead of cached.
        if (!mAddCacheItemSet.isEmpty()) {
            for (NTGeoJsonFigureItem item : mAddCacheItemSet) {
                if (mRemoveCacheConditionSet.contains(item.getCondition())) {
                    item.destroy();
                    continue;
                }
                mItemCacheList.add(item);
            }
            mAddCacheItemSet.clear();
        }

        // The removal set is cleared after it is applied once no load task is running, so an item
        // finished for a removed condition is still destroyed.
        if (!mRemoveCacheConditionSet.isEmpty()) {
            for (Iterator<NTGeoJsonFigureItem> it = mItemCacheList.iterator(); it.hasNext(); ) {
                NTGeoJsonFigureItem item = it.next();
                if (mRemoveCacheConditionSet.contains(item.getCondition())) {
                    item.destroy();
                    it.remove();
                }
            }
            if (!mIsCreateBusy) {
                mRemoveCacheConditionSet.clear();
            }
        }
    }

    private void updateClickable() {
        // Pushes the manager-wide clickable flag to every item now on a layer.
        for (NTGeoJsonFigureItem item : mShowLayerItemList) {
        	item.setClickable(mClickable);
        }
    }

    /**
     * ジェイソン情報の最新化処理.
     *
     * @param mapRenderer マップデータ
     */
    private void updateGeoJsonFigure(RenderCallback mapRenderer) {
        // The cache is updated first, so items just removed from it drop off the layers in this
        // same pass; a new load task is started last.
        updateCacheItem();
        updateLayerItem(mapRenderer);
        tryCreateGeoJsonFigure();
    }

    /**
     * 最新の表示状態に従って、実際の描画情報の最新化.
     */
    private void updateLayerItem(RenderCallback mapRenderer) {
        // Each condition's zoom range is tested against this tile zoom.
        float zoom = ((MapRenderer)mapRenderer).viewport.getTileZoomLevel();

        // Example: shown {A,B} and wanted {B,C} give remove {A} and add {C}, while B stays on its
        // layer untouched.
        mRemoveLayerItemSet.clear();
        mRemoveLayerItemSet.addAll(mShowLayerItemList);
        mAddLayerItemSet.clear();

        for (NTGeoJsonFigureItem item : mItemCacheList) {
            // An item is wanted when it is visible and inside its zoom range; clickable is set on
            // every wanted item, even ones already shown.
            if (item.getCondition().isVisible() && item.getCondition().isValidZoom(zoom)) {
            	item.setClickable(mClickable);
            	mAddLayerItemSet.add(item);
            }
        }
        // 現在表示されているものから、表示対象を除外
        mRemoveLayerItemSet.removeAll(mAddLayerItemSet);
        // 表示対象から、現在表示されているものを除外
        mAddLayerItemSet.removeAll(mShowLayerItemList);

        // 表示状態でないものをレイヤーから削除
        for (NTGeoJsonFigureItem item : mRemoveLayerItemSet) {
            // Overlay items live on the overlay layer and others on the main layer, and add and
            // remove pick the layer by the same test.
            if(item.getCondition().isOverlay()){
                mOverlayGeoJsonFigureLayer.removeItem(item);
            }else{
                mGeoJsonFigureLayer.removeItem(item);
            }
        }

        for (NTGeoJsonFigureItem item : mAddLayerItemSet) {
            if(item.getCondition().isOverlay()){
                mOverlayGeoJsonFigureLayer.addItem(item);
            }else{
                mGeoJsonFigureLayer.addItem(item);
            }
        }

        // 非表示状態への状態変更分を除いて、追加状態への変更分を全て表示します
        mShowLayerItemList.removeAll(mRemoveLayerItemSet);
        // The shown set now matches exactly what the layers hold.
        mShowLayerItemList.addAll(mAddLayerItemSet);

        mRemoveLayerItemSet.clear();
        mAddLayerItemSet.clear();
    }

    /**
     * ジェイソンを追加する.
     *
     * @param jsonString ジェイソン文字列
     */
    public synchronized NTGeoJsonFigureCondition addGeoJsonFigure(String jsonString, boolean isOverlay) {
        // The condition starts visible and not clickable. Its listener reapplies clickability only
        // when that flag changed, and it always invalidates.
        NTGeoJsonFigureCondition condition = new NTGeoJsonFigureCondition(isOverlay);
        condition.setStatusChangeListener(new NTGeoJsonFigureCondition.NTOnGeoJsonFigureStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isNeedUpdateClickable) {
                if (isNeedUpdateClickable) {
                    // Takes the manager lock, which guards the shown set that updateClickable
                    // walks.
                    synchronized (NTGeoJsonFigureManager.this) {
                        updateClickable();
                    }
                }
                invalidate();
            }
        });
        // Loading waits for a camera update to start the task; the condition comes back at once as
        // the handle for later changes and removal.
        mCreateTaskList.add(new NTGeoJsonFigureLoadTask(condition, jsonString));
        invalidate();
        return condition;
    }

    @Override
    public void init() {
        // Both layers come from the same MapRenderer: iconLayer for regular items and symbolLayer
        // for overlay items.
        mGeoJsonFigureLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.iconLayer;
        mOverlayGeoJsonFigureLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.symbolLayer;
    }


    public boolean isGeoJsonFigureClickable() {
        return mClickable;
    }

    @Override
    public void onChangeStatus() {
        invalidate();
    }

    /**
     * セグメント押下時の処理.
     *
     * @param hitMulti ヒットマルチセグメント
     * @param geo      押下地点位置
     */
    public void onClickGeoJsonFigureSegment(LocationSegmentHandle hitMulti, NTGeoLocation geo) {
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();

        // Pending tasks are dropped and the executor is shut down first, so tryCreateGeoJsonFigure
        // submits nothing more.
        mCreateTaskList.clear();
        mCreateExecutor.shutdown();

        // layer item remove
        for (NTGeoJsonFigureItem item : mShowLayerItemList) {
            // Shown items are taken off their layers before the cache loop destroys them.
            if(item.getCondition().isOverlay()){
                mOverlayGeoJsonFigureLayer.removeItem(item);
            }else {
                mGeoJsonFigureLayer.removeItem(item);
            }
        }
        mShowLayerItemList.clear();

        // cache data destroy
        for (NTGeoJsonFigureItem item : mItemCacheList) {
            item.destroy();
        }
        mItemCacheList.clear();

        // Items that never moved into the cache are destroyed too.
        for (NTGeoJsonFigureItem item : mAddCacheItemSet) {
            item.destroy();
        }
        mAddCacheItemSet.clear();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    /**
     * ジェイソンを削除する.
     *
     * @param condition ジェイソンの表示条件
     */
    public synchronized void removeGeoJsonFigure(NTGeoJsonFigureCondition condition) {
        // Null is ignored.
        if (condition == null) {
            return;
        }

        // Drops at most one queued task for this condition; the loop breaks right after removing,
        // so its iterator is not used again.
        for (NTGeoJsonFigureLoadTask task : mCreateTaskList) {
            if (task.getCondition().equals(condition)) {
                mCreateTaskList.remove(task);
                break;
            }
        }

        // Unhooks the listener so later setter calls on this condition no longer invalidate, then
        // marks it for removal. Its cached items are destroyed on the next camera update.
        condition.setStatusChangeListener(null);
        mRemoveCacheConditionSet.add(condition);

        invalidate();
    }

    public synchronized void setGeoJsonFigureCallback(CameraMover.DragListener callback) {
    }

    /**
     * クリックを有効にする.
     *
     * @param listener クリック時のリスナ
     */
    public synchronized void setGeoJsonFigureClickListener(CameraMover.TapListener listener) {
        setGeoJsonFigureClickable(true);
    }


    /**
     * クリック関連の処理有効化/無効化の設定
     *
     * @param tapClickable 処理有効化の場合はtrue, 処理無効化の場合はfalse
     */
    public synchronized void setGeoJsonFigureClickable(boolean tapClickable) {
        // An unchanged value returns early. Otherwise every shown item gets the new flag now, and
        // items added later get it in updateLayerItem.
        if (mClickable == tapClickable) {
            return;
        }
        mClickable = tapClickable;
        updateClickable();
    }

    @Override
    public synchronized void updateCamera(GraphicContext glContext, RenderCallback renderCallback) {
        // Runs under the manager lock, so the sync never overlaps add, remove or destroy calls.
        updateGeoJsonFigure(renderCallback);
    }
}
