/*
 * Carries one annotation's type, position, label and node ID. Values are set only through the
 * nested Builder, and the class has no setters. Any field the builder was not given stays null.
 */
package com.sysazo.components.map3.render.manager.annotation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * アノテーション情報を保持します.
 */
public class NTAnnotationData {

    // アノテーションのタイプ
    private String mType;

    // 緯度経度
    private NTGeoLocation mLocation;

    // ラベル
    private String mLabel;

    // ノードID
    private String mNodeId;

    /**
     * Copies the builder's current values, so later builder calls do not change an instance that
     * is already built.
     */
    private NTAnnotationData(Builder builder) {
        mType = builder.mType;
        mLocation = builder.mLocation;
        mLabel = builder.mLabel;
        mNodeId = builder.mNodeId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLabel() {
        return mLabel;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "type=" + mType + ", location=" + mLocation + ", label=" + mLabel + ", nodeId=" + mNodeId;
    }

    /**
     * Every setter returns the same builder so calls can be chained. Each build() call creates a
     * new NTAnnotationData from whatever has been set so far.
     */
    public final static class Builder {

        // アノテーションのタイプ
        private String mType = null;

        // 緯度経度
        private NTGeoLocation mLocation = null;

        // ラベル
        private String mLabel = null;

        // ノードID
        private String mNodeId = null;

        public NTAnnotationData build() {
            return new NTAnnotationData(this);
        }

        public Builder label(String label) {
            mLabel = label;
            return this;
        }

        /**
         * Longitude comes first and latitude second, and both go to NTGeoLocation in that order.
         * Each call replaces the previous location with a new object, so instances built earlier
         * keep their old location.
         */
        public Builder location(int lon, int lat) {
            mLocation = new NTGeoLocation(lon, lat);
            return this;
        }


        public Builder nodeId(String nodeId) {
            mNodeId = nodeId;
            return this;
        }

        public Builder type(String type) {
            mType = type;
            return this;
        }

    }

}
