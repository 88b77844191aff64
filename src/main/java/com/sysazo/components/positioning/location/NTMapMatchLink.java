/*
 * Carries the result of matching a position to a road link: link-relative coordinates, road
 * altitude and direction, the owning mesh, the distances to both end nodes and the link's shape
 * record. Nothing in the class assigns its fields, so Java callers can only read them through the
 * getters.
 */
package com.sysazo.components.positioning.location;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * マップマッチングにおける、座標が所属するリンクの情報.
 */
public class NTMapMatchLink {
    private int mRoadAltitude;
    private int mRoadDir;
    private long mPosBend;
    private long mX;
    private long mY;

    /**
     * Latitude and longitude are kept as ints and are wrapped into an NTGeoLocation only when
     * getLocation is called.
     */
    private int mLatitude;
    private int mLongitude;

    private long mMesh;

    /**
     * Distances along the link from the start node and to the end node, which together place the
     * point between the link's two nodes.
     */
    private int mDistToStartNode;
    private int mDistToEndNode;

    private NTMapMatchLinkShape mLinkShape;

    ////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Public API
//
////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * リンク上の位置を取得する.
     *
     * @return リンク上の位置
     */
    public long getCoordinateX() {
        return mX;
    }

    /**
     * リンク上の位置を取得する.
     *
     * @return リンク上の位置
     */
    public long getCoordinateY() {
        return mY;
    }

    /**
     * リンク終了点までの距離を取得する.
     *
     * @return リンク終了点までの距離
     */
    public int getDistToEndNode() {
        return mDistToEndNode;
    }

    /**
     * リンク開始点からの距離を取得する.
     *
     * @return リンク開始点からの距離
     */
    public int getDistToStartNode() {
        return mDistToStartNode;
    }

    /**
     * リンクの形状情報を取得する.
     *
     * @return リンクの形状情報。
     */
    @NonNull
    public NTMapMatchLinkShape getLinkShape() {
        return mLinkShape;
    }

    /**
     * 座標を取得する.
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        // Builds a new NTGeoLocation on each call, so changing the returned object does not change
        // this link's int fields.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * 座標・リンクが所属するメッシュを取得する.
     *
     * @return メッシュID
     */
    public long getMesh() {
        return mMesh;
    }

    /**
     * 座標・リンクが属するリンクのリンクデータ上の位置オフセットを取得する.
     *
     * @return リンクデータ上の位置オフセット
     */
    public long getPosBend() {
        return mPosBend;
    }

    /**
     * 道路の標高を取得する
     *
     * @return 道路の標高
     */
    public int getRoadAltitude() {
        return mRoadAltitude;
    }

    /**
     * リンクの方向を取得する.
     *
     * @return リンクの方向
     */
    public int getRoadDir() {
        return mRoadDir;
    }
}
