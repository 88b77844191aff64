/*
 * Describes one road link for map matching: its link number, the opposite-direction link, its
 * type, road, toll and width codes, the owning mesh, both end node IDs and its length. Fields are
 * private and are only read through getters. NTMapMatchLink exposes an instance of this class
 * through getLinkShape.
 */
package com.sysazo.components.positioning.location;

/**
 * マップマッチングにおけるリンクの形状情報.
 */
public class NTMapMatchLinkShape {
    /**
     * Link number and the paired opposite link. NTMapMatchPoint carries link and pair link fields
     * of the same long type.
     */
    private long mLink;
    private long mPairLink;
    /**
     * Type codes are ints here, while NTMapMatchPoint stores its road type as a long, so comparing
     * the two widens the int.
     */
    private int mLinkType;
    private int mLinkType2;
    private int mRoadType;
    private int mTollType;
    private int mRoadWidth;

    /**
     * Mesh, node IDs and length are longs. The start and end nodes are the ends that
     * NTMapMatchLink measures its node distances against.
     */
    private long mMesh;
    private long mStartNode;
    private long mEndNode;
    private long mLength;

    ////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Public API
//
////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * リンクの終点ノードIDを取得する.
     *
     * @return リンクの終点ノードID
     */
    public long getEndNode() {
        return mEndNode;
    }

    /**
     * リンクの長さを取得する.
     *
     * @return リンクの長さ
     */
    public long getLength() {
        return mLength;
    }

    /**
     * リンクのリンク番号を取得する.
     *
     * @return リンクのリンク番号
     */
    public long getLink() {
        return mLink;
    }

    /**
     * リンクのタイプを取得する.
     *
     * @return リンクのタイプ
     */
    public int getLinkType() {
        return mLinkType;
    }

    /**
     * リンクの拡張リンクタイプを取得する.
     *
     * @return リンクの拡張リンクタイプ。
     */
    public int getLinkType2() {
        return mLinkType2;
    }

    /**
     * リンクが所属するメッシュを取得する.
     *
     * @return リンクが所属するメッシュ
     */
    public long getMesh() {
        return mMesh;
    }

    /**
     * リンクの対向リンクを取得する.
     *
     * @return リンクの対向リンク
     */
    public long getPairLink() {
        return mPairLink;
    }

    /**
     * リンクの道路種別を取得する.
     *
     * @return リンクの道路種別
     */
    public int getRoadType() {
        return mRoadType;
    }

    /**
     * リンクの道路幅員種別を取得する.
     *
     * @return リンクの道路幅員種別
     */
    public int getRoadWidth() {
        return mRoadWidth;
    }

    /**
     * リンクの始点ノードIDを取得する.
     *
     * @return リンクの始点ノードID
     */
    public long getStartNode() {
        return mStartNode;
    }

    /**
     * リンクの有料道路種別を取得する.
     *
     * @return リンクの有料道路種別
     */
    public int getTollType() {
        return mTollType;
    }
}
