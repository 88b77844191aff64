/*
 * Groups the road-link projections produced for one location event with a situation code; an event
 * that was not matched has an empty list. The list given to the constructor is kept by reference
 * and returned by getRoadLinkPositionList, so entries added through addRoadLinkPositionData and
 * changes callers make to that list are seen by every holder of it.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

/**
 * マップマッチングクラスが生成したロケーションイベントに、地図マッチングしたリンクID、座標などの
 * マップマッチングリンク情報を保持したクラスです。
 * <br /><br />
 * 地図マッチングしていない場合は、マップマッチングリンク情報は空の状態になります。
 *
 */
public class NTRoadLinkPositionResultSet {

    /**
     * Situation used by the no-argument constructor; getSituation converts it through
     * RoadType.fromCode like any other code.
     */
    private static final int INVAlID_SITUATION = -1;

    /**
     * マップマッチングリンク情報を { NTRoadLinkPositionData } のリストで保持します。
     */
    private final @NonNull LinkedList<NTRoadLinkPositionData> mLinkPosList;
    
    /**
     * 状態
     */
    private final int mSituation;

    /**
     * 空のリンクリストと無効な状態でインスタンスを生成します。
     */
    public NTRoadLinkPositionResultSet(){
        this(new LinkedList<NTRoadLinkPositionData>(), INVAlID_SITUATION);
    }

    /**
     * 状態とマッチングしたリンクの配列を保持してインスタンスを生成します。
     */
    public NTRoadLinkPositionResultSet(@NonNull LinkedList<NTRoadLinkPositionData> linkPos, int situation) {
        // Stores the caller's list without copying, so this object and the caller share one list.
        mLinkPosList = linkPos;
        mSituation = situation;
    }

    /**
     * 地図マッチング情報を追加します。
     *
     */
    public void addRoadLinkPositionData(NTRoadLinkPositionData roadLinkPositionData) {
        // Null entries are dropped, so nothing added through this method is null.
        if (roadLinkPositionData == null) return;
        mLinkPosList.add(roadLinkPositionData);
    }

    /**
     * マップマッチングしたリンクの数を取得します。
     *
     * @return {@link com.sysazo.components.positioning2.location.NTRoadLinkPositionData} のリストに保持されたリンクの数
     */
    public int getRoadLinkCount() {
        return mLinkPosList.size();
    }

    /**
     * マップマッチングしたリンクを取得します。
     *
     * @return 指定したインデックスの {@link com.sysazo.components.positioning2.location.NTRoadLinkPositionData}。範囲外の場合は null
     */
    public @Nullable NTRoadLinkPositionData getRoadLinkPositionData(int index) {
        try {
            // LinkedList.get walks from the nearer end, so each call is linear in the list size; a
            // negative or too-large index throws, and the catch turns that into null, e.g. index 2
            // on a two-element list.
            return mLinkPosList.get(index);
        } catch (IndexOutOfBoundsException e) {
            // Do nothing.
        }
        return null;
    }

    /**
     * マップマッチングしたリンクリストを取得する。
     *
     * @return マップマッチングしたリンクのLinkedListインスタンス。
     */
    public @NonNull LinkedList<NTRoadLinkPositionData> getRoadLinkPositionList() {
        return mLinkPosList;
    }

    /**
     * マップマッチング時のロケーションの状態
     *
     * @return 状態コード
     */
    public RoadType getSituation() {
        // Converts on every call; the stored int is not checked when the object is built.
        return RoadType.fromCode(mSituation);
    }
}
