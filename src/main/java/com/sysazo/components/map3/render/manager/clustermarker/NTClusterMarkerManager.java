/*
 * Runs marker clustering for the registered conditions as part of the render cycle. The public add
 * and remove methods only mark conditions as pending and call invalidate(). The synchronized
 * updateCamera then applies removals and queues clustering tasks in the helper: one for every
 * condition when the zoom level changes, otherwise only for conditions that reported a change. It
 * starts at most one task on a single background thread and brings the marker layer in line with
 * the stored results. The worker puts each result into mClusterDataMap while holding the manager's
 * lock and then calls invalidate(), so the next updateCamera starts the next task and shows the
 * new markers. mIsBusy keeps only one task running at a time.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import app.map.RenderCallback;
import app.map.MapManagerContext;
import app.map.MapRenderer;

import app.map.gl.GraphicContext;

import android.content.Intent;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringHelper;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringResult;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringTask;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.map.render2.AbstractMapRenderer;
import app.map.render2.ClickableMarker;
import app.map.markergroup.MarkerLayerGroup;

import event.OverlayEvent;

/**
 * クラスタリング可能なマーカーの状況を管理するクラス.
 *
 */
public class NTClusterMarkerManager extends NTAbstractGLManager {

    /**
     * Assigned in init(); updateLayer uses it, so init() must run before the first updateCamera.
     */
    private MarkerLayerGroup mMarkerLayer;
    /**
     * クラスタリングタスク生成クラス.
     */
    private final NTMarkerClusteringHelper mClusteringHelper = new NTMarkerClusteringHelper(mMapGLContext);

    /**
     * クラスタリング対象から外れたマーカーのリスト.
     */
    private final Set<ClickableMarker> mRemoveMarkerSet = new HashSet<>();

    /**
     * クラスタリング対象にあるマーカーのリスト.
     */
    private final Set<ClickableMarker> mAddMarkerSet = new HashSet<>();

    /**
     * 表示中のマーカーのリスト.
     */
    private final Set<ClickableMarker> mShowMarkerSet = new HashSet<>();

    /**
     * クラスタリング実行用スレッド.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * ビジーフラグ.
     * 現在クラスタリング処理をしているか否か.
     */
    private boolean mIsBusy = false;

    /**
     * クラスターマーカーの状態セット.
     */
    private final Set<NTClusterMarkerCondition> mConditionSet = new HashSet<>();

    /**
     * 状態を更新する必要があるクラスターマーカー状態.
     */
    private final Set<NTClusterMarkerCondition> mUpdateRequiredConditionSet = new HashSet<>();

    /**
     * 削除されたクラスタリングマーカーのリスト.
     */
    private final Set<NTClusterMarkerCondition> mRemoveConditionSet = new HashSet<>();

    /**
     * クラスタリングデータ.
     * クラスタリング条件をキーに、クラスタリングデータのマップ.
     */
    private final Map<NTClusterMarkerCondition, NTClusterMarkerData> mClusterDataMap = new LinkedHashMap<>();

    /**
     * コンストラクタ.
     *
     * @param context {@link MapManagerContext}
     */
    public NTClusterMarkerManager(MapManagerContext context) {
        // The field initializers, including the clustering helper built from mMapGLContext, run
        // after this super call returns.
        super(context);
    }

    /**
     * 全てのマーカーの消去.
     * クラスター条件が一件もない場合、クラスターマーカーは全て表示されなくなる.
     */
    private void clearAllMarker() {
        // With the data map empty, updateLayer's target set is empty, so every marker shown is
        // removed from the layer.
        mClusterDataMap.clear();
        updateLayer();
    }

    /**
     * 状態を更新する必要のあるクラスターマーカーの更新.
     * クラスタリング中の場合は処理しない.
     */
    private void tryUpdateCondition() {
        // Reached only from the synchronized updateCamera, so this read of mIsBusy and the write
        // below happen under the manager's lock.
        if (mIsBusy) {
            return;
        }
        final NTMarkerClusteringTask task = mClusteringHelper.pollTask();
        // The shutdown check comes before mIsBusy is set, so after onDestroy no task is submitted
        // and the flag is not left set.
        if (task == null || mExecutor.isShutdown()) {
            return;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clustering runs on the executor thread without holding the manager's lock, so
                // render passes continue while it works.
                NTMarkerClusteringResult result = mClusteringHelper.createClusterMarkerDataFromTask(task);
                synchronized (NTClusterMarkerManager.this) {
                    // A result is stored only if its condition is still registered. A condition
                    // removed while its task was running does not get its markers back.
                    if (result != null && mConditionSet.contains(result.getCondition())) {
                        mClusterDataMap.put(result.getCondition(), result.getClusterData());
                    }
                    // The busy flag is cleared for any result, including null, so the next task
                    // can start.
                    mIsBusy = false;
                }
                // Requests a new frame outside the lock; the next updateCamera shows this result
                // and starts the next queued task.
                invalidate();
            }
        });
    }

    /**
     * クラスタリングが完了したクラスターマーカー群をレイヤーに登録する.
     */
    private void updateLayer() {
        // マップに表示されているマーカーと、表示させるマーカーの差分を取得する.
        mRemoveMarkerSet.clear();
        // Works out the change between what is shown and what should be shown. For example, if {A,
        // B} is shown and the target is {B, C}, then A is removed, C is added, and the shown set
        // becomes {B, C}.
        mRemoveMarkerSet.addAll(mShowMarkerSet);
        mAddMarkerSet.clear();
        for (NTClusterMarkerData clusterData : mClusterDataMap.values()) {
            mAddMarkerSet.addAll(clusterData.getLeaderMarkerSet());
            mAddMarkerSet.addAll(clusterData.getRemainElementMarkerSet());
        }
        mRemoveMarkerSet.removeAll(mAddMarkerSet);
        mAddMarkerSet.removeAll(mShowMarkerSet);
        // マーカーの更新.
        for (AbstractMapRenderer marker : mRemoveMarkerSet) {
            // Only markers that actually change go through the layer; markers that stay shown are
            // not touched.
            mMarkerLayer.removeMarker(marker);
        }
        for (AbstractMapRenderer marker : mAddMarkerSet) {
            mMarkerLayer.addMarker(marker);
        }
        // 管理マーカーリストの更新.
        mShowMarkerSet.removeAll(mRemoveMarkerSet);
        mShowMarkerSet.addAll(mAddMarkerSet);
        // The scratch sets are emptied so they do not keep marker references between frames.
        mAddMarkerSet.clear();
        mRemoveMarkerSet.clear();
    }

    /**
     * クラスタリング有効なマーカー群(ステータス)を追加する。
     *
     * @param condition クラスタリング有効状態
     */
    public synchronized void addClusterMarkerCondition(NTClusterMarkerCondition condition) {
        // The change listener may be called from any thread, so it takes the manager's lock before
        // marking the condition. The invalidate() call is left outside the lock.
        mConditionSet.add(condition);
        condition.setOnClusterMarkerConditionChangeListener(
                new NTClusterMarkerCondition.NTOnClusterMarkerConditionChangeListener() {
                    @Override
                    public void onChangeStatus() {
                        synchronized (NTClusterMarkerManager.this) {
                            mUpdateRequiredConditionSet.add(condition);
                        }
                        invalidate();
                    }
                }
        );
        // The new condition is queued for its first clustering on the next updateCamera.
        mUpdateRequiredConditionSet.add(condition);
        invalidate();
    }

    @Override
    public void init() {
        mMarkerLayer = getGLLayerHelper().renderer.markerLayer;
    }

    @Override
    public void notifyHandlerEvent(OverlayEvent event, Intent data) {
        super.notifyHandlerEvent(event, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown() lets a task that is already running finish; tryUpdateCondition checks
        // isShutdown so that nothing new is submitted.
        mExecutor.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    /**
     * クラスタリング対象のマーカー群(ステータス)を削除する.
     *
     * @param condition マーカーの状態
     */
    public synchronized void removeClusterMarkerCondition(NTClusterMarkerCondition condition) {
        // The removal is deferred to updateCamera, but the listener is detached at once so that
        // the condition can no longer ask for updates.
        mRemoveConditionSet.add(condition);
        condition.setOnClusterMarkerConditionChangeListener(null);
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext context, RenderCallback renderCallback) {
        super.updateCamera(context, renderCallback);
        // Removals are applied first, so removed conditions get no new tasks and any tasks already
        // queued for them are dropped from the helper.
        if (!mRemoveConditionSet.isEmpty()) {
            for (NTClusterMarkerCondition condition : mRemoveConditionSet) {
                mClusterDataMap.remove(condition);
                mConditionSet.remove(condition);
                mUpdateRequiredConditionSet.remove(condition);
                mClusteringHelper.removeClusteringTaskByCondition(condition);
            }
            mRemoveConditionSet.clear();
        }
        // With no conditions left, all markers are cleared and no clustering is started.
        if (mConditionSet.isEmpty()) {
            clearAllMarker();
            return;
        }
        // renderCallback must be a MapRenderer; any other type fails this cast.
        final NTNvCamera cameraHandle = ((MapRenderer) renderCallback).viewport;
        // When updateZoomLevel returns true, every condition is queued again, each with its
        // previous data (null if it has none yet), and its pending mark is cleared, since it is
        // already queued.
        if (mClusteringHelper.updateZoomLevel((int) cameraHandle.getTileZoomLevel())) {
            for (NTClusterMarkerCondition condition : mConditionSet) {
                mClusteringHelper.addClusteringTask(new NTMarkerClusteringTask(condition, mClusterDataMap.get(condition)));
                mUpdateRequiredConditionSet.remove(condition);
            }
        } else {
            // Otherwise only the conditions that reported a change are queued, and then the
            // pending set is emptied.
            for (NTClusterMarkerCondition condition : mUpdateRequiredConditionSet) {
                mClusteringHelper.addClusteringTask(new NTMarkerClusteringTask(condition, mClusterDataMap.get(condition)));
            }
            mUpdateRequiredConditionSet.clear();
        }
        // At most one task starts here. updateLayer then shows the data already in the map, which
        // may still come from an earlier run until the new result arrives.
        tryUpdateCondition();
        updateLayer();
    }
}
