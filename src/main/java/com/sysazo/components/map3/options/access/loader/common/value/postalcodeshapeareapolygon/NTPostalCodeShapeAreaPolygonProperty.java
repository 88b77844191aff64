/*
 * Immutable property record of one postal code polygon, holding a pid, a postal code, a numeric
 * code and an indices string. Instances come only from the nested builder: call builder(), set any
 * fields in any order through the chained setters, then call build().
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon;

import androidx.annotation.NonNull;

/**
 * 郵便番号(ポリゴン)のプロパティ情報を管理するクラス
 */
public class NTPostalCodeShapeAreaPolygonProperty {

    private final String mPid;
    private final String mPostalcode;
    private final long mNtjCode;
    private final String mIndices;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * this instance, and one builder can build several instances.
     */
    private NTPostalCodeShapeAreaPolygonProperty(Builder builder) {
        mPid = builder.mPid;
        mPostalcode = builder.mPostalcode;
        mNtjCode = builder.mNtjCode;
        mIndices = builder.mIndices;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public String getIndices() {
        return mIndices;
    }

    public long getNtjCode() {
        return mNtjCode;
    }

    public String getPid() {
        return mPid;
    }

    public String getPostalcode() {
        return mPostalcode;
    }

    /**
     * Each setter overwrites its field and returns the same builder for chaining; no value is
     * validated.
     */
    public static class Builder {

        private String mPid;
        private String mPostalcode;
        /**
         * Stays 0 when ntjCode is never called, just as the string fields stay null when their
         * setters are skipped.
         */
        private long mNtjCode;
        private String mIndices;

        private Builder() {
            super();
        }

        public NTPostalCodeShapeAreaPolygonProperty build() {
            return new NTPostalCodeShapeAreaPolygonProperty(this);
        }

        public Builder indices(final String indices) {
            mIndices = indices;
            return this;
        }

        public Builder ntjCode(long ntjCode) {
            mNtjCode = ntjCode;
            return this;
        }

        public Builder pid(final String pid) {
            mPid = pid;
            return this;
        }

        public Builder postalcode(final String postalcode) {
            mPostalcode = postalcode;
            return this;
        }
    }
}
