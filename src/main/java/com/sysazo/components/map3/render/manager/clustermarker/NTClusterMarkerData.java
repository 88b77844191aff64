/*
 * Holds one clustering result for a given zoom level and distance. It keeps a copy of all elements
 * and maps each leader ClickableMarker to the set of elements that marker stands for, in insertion
 * order. Elements that are in no set are the remaining elements, shown through their own markers;
 * the leader markers and those element markers together make up what the manager displays. Each
 * leader registers this object as its event handler, so a click reports the members of that
 * cluster and their bounding box. None of the methods are synchronized.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import geo.GeoBounds;

import app.geo2.GeoUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.map.render2.ClickableMarker;

/**
 * クラスタリングデータ.
 */
public class NTClusterMarkerData implements ClickableMarker.MarkerEventHandler {

    /**
     * クラスタデータマップ.
     * クラスタ生成時のマーカーと登録されたクラスタリングエレメントのマップ.
     */
    private final Map<ClickableMarker, Set<NTClusterElement>> mClusterMap;
    /**
     * この座標クラスタが管理している全クラスタリングエレメント.
     */
    private final List<NTClusterElement> mAllElements;
    /**
     * ズームレベル.
     */
    private final int mZoomLevel;
    /**
     * クラスタリング距離.
     */
    private final int mClusterDistance;
    /**
     * マーカーのクリックリスナー.
     */
    private final NTClusterMarkerCondition.NTOnClusterMarkerClickListener mClickListener;

    /**
     * コンストラクタ.
     *
     * @param zoomLevel 対象ズームレベル
     * @param distance クラスタリング距離
     * @param allElements クラスタリング対象の全座標リスト
     * @param listener クラスタリングマーカークリックリスナー
     */
    public NTClusterMarkerData(
            int zoomLevel, int distance,
            Collection<NTClusterElement> allElements, NTClusterMarkerCondition.NTOnClusterMarkerClickListener listener
    ) {
        mZoomLevel = zoomLevel;
        mClusterDistance = distance;
        // A LinkedHashMap, so getLeaderMarkerSet and getOwnCluster go through the leaders in the
        // order they were added.
        mClusterMap = new LinkedHashMap<>();
        // The elements are copied, so later edits to the caller's collection do not change this
        // result.
        mAllElements = new ArrayList<>(allElements);
        mClickListener = listener;
    }

    /**
     * クラスターマーカーとイベントのクラスタリング状態を管理する.
     *
     * @param marker {@link ClickableMarker}
     * @param elements クラスタリングエレメントのリスト
     */
    public void addCluster(ClickableMarker marker, Set<NTClusterElement> elements) {
        // put replaces any set already stored for the same marker. The set is stored as given, so
        // later changes the caller makes to it show up here. setEventListener routes this marker's
        // clicks to onMarkerClick.
        mClusterMap.put(marker, elements);
        marker.setEventListener(this);
    }

    public void addElementToExistCluster(ClickableMarker marker, NTClusterElement element) {
        // If the marker is not a registered leader, nothing happens.
        if (mClusterMap.get(marker) == null) {
            return;
        }
        mClusterMap.get(marker).add(element);
    }

    public int getClusterDistance() {
        return mClusterDistance;
    }

    /**
     * 指定クラスターマーカーが管理しているエレメントの一覧を取得する.
     *
     * @param marker {@link ClickableMarker}
     * @return クラスタリングエレメント
     */
    public Set<NTClusterElement> getClusteredElementSet(ClickableMarker marker) {
        // Returns the stored set itself, or null when the marker is not a leader.
        return mClusterMap.get(marker);
    }

    /**
     * クラスタリングを管理するクラスターマーカーのリスト.
     *
     * @return 指定クラスターマーカーのリスト
     */
    public Set<ClickableMarker> getLeaderMarkerSet() {
        // This is the map's live key view: it reflects later addCluster and removeCluster calls,
        // and removing from it removes clusters.
        return mClusterMap.keySet();
    }

    /***
     * 指定エレメントが属するクラスタを取得する.
     *
     * @param element クラスタリングエレメント
     * @return クラスターマーカーとクラスタリングエレメントのマッピング. 属していない場合null
     */
    public Map.Entry<ClickableMarker, Set<NTClusterElement>> getOwnCluster(NTClusterElement element) {
        // A linear scan in insertion order. If an element is in more than one set, the first
        // leader found wins.
        for (Map.Entry<ClickableMarker, Set<NTClusterElement>> entry : mClusterMap.entrySet()) {
            if (entry.getValue().contains(element)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * クラスタリングされていない座標のマーカーの一覧を取得する.
     *
     * @return クラスタリングされていない座標のマーカー一覧
     */
    public Set<ClickableMarker> getRemainElementMarkerSet() {
        // A marker is collected for each element that is not in any cluster.
        Set<ClickableMarker> set = new HashSet<>();
        for (NTClusterElement position : getRemainElementSet()) {
            set.add(position.getMarker());
        }
        return set;
    }

    /**
     * クラスタリングされていない座標リストを取得する.
     *
     * @return クラスタリングされていない座標一覧
     */
    public Set<NTClusterElement> getRemainElementSet() {
        // All elements minus every cluster member. For example, with elements A, B, C and D and
        // one cluster {A, B}, the result is {C, D}. Duplicates in the copied list collapse into
        // one entry.
        Set<NTClusterElement> positions = new HashSet<>(mAllElements);
        for (Set<NTClusterElement> clusterPositions : mClusterMap.values()) {
            positions.removeAll(clusterPositions);
        }
        return positions;
    }

    /**
     * ズームレベルの取得.
     *
     * @return ズームレベル
     */
    public int getZoomLevel() {
        return mZoomLevel;
    }

    /**
     * 指定座標がクラスタリングされているか否か.
     *
     * @param element クラスタリングエレメント
     * @return クラスタリングされている場合true
     */
    public boolean isClustered(NTClusterElement element) {
        // The same scan as getOwnCluster, reduced to a yes-or-no answer.
        for (Set<NTClusterElement> markers : mClusterMap.values()) {
            if (markers.contains(element)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMarkerClick(ClickableMarker marker) {
        if (mClickListener == null) {
            return;
        }
        final Set<NTClusterElement> markerSet = mClusterMap.get(marker);
        // For an unknown marker or an empty cluster, the listener is still called, with a null
        // list and null bounds.
        if (markerSet == null || markerSet.isEmpty()) {
            mClickListener.onClusterMarkerClick(null, null);
            return;
        }
        final ArrayList<NTGeoLocation> geoLocationSet = new ArrayList<>();
        for (NTClusterElement element : markerSet) {
            geoLocationSet.add(element.getLocation());
        }
        // The bounds are the bounding box of the members' current locations, computed on each
        // click.
        final GeoBounds bounds = GeoUtils.boundingBox(geoLocationSet);
        // The listener gets a new list, so changing it does not touch the stored set.
        mClickListener.onClusterMarkerClick(new ArrayList<>(markerSet), bounds);
    }

    @Override
    public void onMarkerDrag(ClickableMarker marker, float dx, float dy) {

    }

    @Override
    public void onMarkerDragCancel(ClickableMarker marker) {

    }

    @Override
    public void onMarkerDragEnd(ClickableMarker marker) {

    }

    @Override
    public void onMarkerDragStart(ClickableMarker marker) {

    }

    /**
     * クラスタリング管理対象を除外する.
     *
     * @param marker クラスターマーカー
     */
    public void removeCluster(ClickableMarker marker) {
        // The handler is detached first, so the dropped marker no longer sends clicks to this
        // object.
        marker.setEventListener(null);
        mClusterMap.remove(marker);
    }

    public void removeElementFromExistCluster(ClickableMarker marker, NTClusterElement element) {
        if (mClusterMap.get(marker) == null) {
            return;
        }
        mClusterMap.get(marker).remove(element);
    }
}
