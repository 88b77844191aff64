/*
 * Holds a group of clusterable elements together with their clustering settings: distance, on/off
 * flag and image asset. It registers itself as the click listener of each element it holds and
 * turns a single-element click into a cluster click. Adding or removing elements, changing the
 * distance and changing the enable flag each call update(), which notifies the one change
 * listener; NTClusterMarkerManager installs that listener so that the condition is clustered
 * again. Changes to the element list are synchronized on this object, and readers get a copy of
 * the list.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import geo.GeoBounds;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.clustermarker.type.INTClusterMarkerImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * クラスターマーカーのステータスを保持するクラス.
 *
 */
public class NTClusterMarkerCondition implements NTClusterElement.NTOnClusterElementClickListener {

    /**
     * Only one change listener is held. NTClusterMarkerManager sets it in
     * addClusterMarkerCondition and sets it to null in removeClusterMarkerCondition.
     */
    public interface NTOnClusterMarkerConditionChangeListener {

        void onChangeStatus();
    }

    /**
     * Receives the elements behind a clicked marker and their bounds. For a click on a single
     * element, the bounds are null.
     */
    public interface NTOnClusterMarkerClickListener {

        void onClusterMarkerClick(List<NTClusterElement> clusterElements, GeoBounds bounds);
    }

    /**
     * デフォルトのクラスタリング距離.
     */
    private static final int DEFAULT_CLUSTER_DISTANCE = 100;

    /**
     * イベントリスナー.
     */
    private NTOnClusterMarkerClickListener mClickListener;

    /**
     * ステータス変更リスナー.
     */
    private NTOnClusterMarkerConditionChangeListener mChangeListener;

    /**
     * 管理しているエレメントのリスト.
     */
    private final List<NTClusterElement> mClusterElementList = new ArrayList<>();

    /**
     * クラスタリング時のエレメント同士の最小距離.
     */
    private int mClusterDistance = DEFAULT_CLUSTER_DISTANCE;

    /**
     * クラスタリングが有効か判定する.
     * 有効ならばクラスタリングする.
     */
    private boolean mIsClusterEnable = true;

    /**
     * クラスターマーカーを表示させる画像.
     */
    private INTClusterMarkerImage mImageAsset = null;

    /**
     * 状態が変更されたことを通知する.
     */
    private void update() {
        // The listener runs at once on the caller's thread. For the add and remove methods, this
        // object's lock is still held while it runs.
        if (mChangeListener != null) {
            mChangeListener.onChangeStatus();
        }
    }

    /**
     * エレメントを追加する.
     *
     * @param clusterElement クラスタリング可能なエレメント
     */
    public synchronized void addClusterElement(@NonNull NTClusterElement clusterElement) {
        // The list allows duplicates. Adding the same element twice keeps two entries, and
        // removeClusterElement removes only one of them.
        mClusterElementList.add(clusterElement);
        clusterElement.setOnClusterElementClickListener(this);
        update();
    }

    /**
     * すべてのエレメントを取得する.
     *
     * @return クラスタリングエレメントのリスト
     */
    public synchronized List<NTClusterElement> getAllClusterElement() {
        // A shallow copy, so callers can iterate it while elements are added or removed on other
        // threads.
        return new ArrayList<>(mClusterElementList);
    }

    /**
     * クラスタリング可能距離を取得する.
     *
     * @return クラスタリング可能距離
     */
    public int getClusterDistance() {
        return mClusterDistance;
    }

    /**
     * クラスターマーカーを表示させる画像のAssetsを取得する.
     *
     * @return クラスターマーカーを表示させる画像
     */
    public INTClusterMarkerImage getClusterMarkerImageAsset() {
        return mImageAsset;
    }

    /**
     * クラスターマーカー用のイベントリスナを取得する.
     *
     * @return リスナー
     */
    public NTOnClusterMarkerClickListener getOnClusterMarkerClickListener() {
        return mClickListener;
    }

    /**
     * クラスタリングの有効フラグを取得する.
     *
     * @return クラスタリング有効時にtrue
     */
    public boolean isClusterEnable() {
        return mIsClusterEnable;
    }

    @Override
    public void onClickCluster(NTClusterElement clusterElement) {
        if (mClickListener == null) {
            return;
        }
        // The single clicked element is wrapped as a one-item list; no bounds are computed for it.
        mClickListener.onClusterMarkerClick(Arrays.asList(clusterElement), null);
    }

    /**
     * クラスターマーカー一覧の削除.
     */
    public synchronized void removeAllClusterElement() {
        // Listeners are detached before the list is cleared, so the dropped elements no longer
        // forward clicks to this condition.
        for (NTClusterElement element : mClusterElementList) {
            element.setOnClusterElementClickListener(null);
        }
        mClusterElementList.clear();
        update();
    }

    /**
     * クラスターマーカーの削除.
     *
     * @param clusterElement クラスターマーカー
     */
    public synchronized void removeClusterElement(@NonNull NTClusterElement clusterElement) {
        mClusterElementList.remove(clusterElement);
        clusterElement.setOnClusterElementClickListener(null);
        update();
    }

    /**
     * クラスタリング距離の設定.
     *
     * @param clusterDistance 設定距離(px)
     */
    public void setClusterDistance(int clusterDistance) {
        // A negative value falls back to the default of 100; zero is kept. For example,
        // setClusterDistance(-5) stores 100, and setClusterDistance(0) stores 0.
        mClusterDistance = clusterDistance < 0 ? DEFAULT_CLUSTER_DISTANCE : clusterDistance;
        update();
    }

    /**
     * クラスタリング有効フラグの設定.
     *
     * @param enable クラスタリングが有効か判定
     */
    public void setClusterEnable(boolean enable) {
        mIsClusterEnable = enable;
        update();
    }

    /**
     * クラスターマーカーを表示させる画像のAssetsを設定する.
     *
     * @param imageAsset クラスターマーカーを表示させる画像
     */
    public void setClusterMarkerImageAsset(INTClusterMarkerImage imageAsset) {
        // This setter does not call update(), so changing the image alone does not trigger a new
        // clustering.
        mImageAsset = imageAsset;
    }

    /**
     * クラスターマーカー用のイベントリスナを追加する.
     *
     * @param listener リスナー
     */
    public void setOnClusterMarkerClickListener(NTOnClusterMarkerClickListener listener) {
        mClickListener = listener;
    }

    public void setOnClusterMarkerConditionChangeListener(NTOnClusterMarkerConditionChangeListener listener) {
        mChangeListener = listener;
    }
}
