/*
 * Immutable per-link road width record holding lane width in centimetres, road type, link centre
 * latitude and longitude, a one-way flag and a link ID. Identity rests on the link ID alone: two
 * instances with the same ID are equal even if their widths, positions or flags differ, so a hash
 * set keeps one entry per link.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse;

import android.text.TextUtils;

public final class NTRoadWidthProperty {
    /**
     * リンクの車線幅(cm)
     */
    private final int laneWidthCm;

    /**
     * 道路種別
     */
    private final int roadType;

    /**
     * リンクの中心点の緯度
     */
    private final double centerPosLat;

    /**
     * リンクの中心点の経度
     */
    private final double centerPosLon;

    /**
     * リンクが一方通行か否か
     */
    private final boolean isOneWay;

    /**
     * リンクID
     */
    private final String linkId;

    /**
     * laneWidth is stored as-is into laneWidthCm, so callers pass centimetres; no argument is
     * checked or converted.
     */
    public NTRoadWidthProperty(int laneWidth, int roadType, double centerPosLat, double centerPosLon, boolean isOneWay, String linkId) {
        this.laneWidthCm = laneWidth;
        this.roadType = roadType;
        this.centerPosLat = centerPosLat;
        this.centerPosLon = centerPosLon;
        this.isOneWay = isOneWay;
        this.linkId = linkId;
    }

    /**
     * 車線幅(cm)を返す
     */
    public final int getLaneWidthCm() {
        return laneWidthCm;
    }

    /**
     * 道路種別
     */
    public final int getRoadType() {
        return roadType;
    }

    /**
     * 中心点の緯度を返す
     */
    public final double getCenterPosLat() {
        return centerPosLat;
    }

    /**
     * 中心点の経度を返す
     */
    public final double getCenterPosLon() {
        return centerPosLon;
    }

    /**
     * 一通か否かを返す
     */
    public final boolean isOneWay() {
        return isOneWay;
    }

    /**
     * リンクIDを返す
     */
    public final String getLinkId() {
        return linkId;
    }

    @Override
    public boolean equals(Object that) {
        // instanceof is false for null, so no separate null check is needed before the cast below.
        if (!(that instanceof NTRoadWidthProperty)) {
            return false;
        }
        // linkIdが一致したら等しいものとみなす
        return TextUtils.equals(linkId, ((NTRoadWidthProperty) that).linkId);
    }

    @Override
    public int hashCode() {
        // A null link ID hashes to 0, matching equals, where TextUtils.equals treats two null IDs
        // as equal.
        return linkId != null ? linkId.hashCode() : 0;
    }
}
