/*
 * Value describing one line label, read from Geobuf feature properties, built through its Builder
 * and used as the key of NTAnnotationAlongLineMainInfo's map. equals compares only mesh, ordinal
 * number and count ID, and hashCode mixes mesh and count ID. As a result, features that differ
 * only in codes, names or target index collapse into one key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * No setters; every field is fixed when build is called.
 */
public class NTAnnotationAlongLineProperty {

    private String mMesh;
    private long mOrdinalNo;
    private long mLineNtjCode;
    private long mMainNameNtjCode;
    private long mSubNameNtjCode;
    private String mMainName;
    private String mSubName;
    private long mCountId;
    private String mTargetIndex;

    /**
     * Fields are copied out of the builder, so later builder calls do not change an instance
     * already built.
     */
    private NTAnnotationAlongLineProperty(Builder builder) {
        mMesh = builder.mMesh;
        mOrdinalNo = builder.mOrdinalNo;
        mLineNtjCode = builder.mLineNtjCode;
        mMainNameNtjCode = builder.mMainNameNtjCode;
        mSubNameNtjCode = builder.mSubNameNtjCode;
        mMainName = builder.mMainName;
        mSubName = builder.mSubName;
        mCountId = builder.mCountId;
        mTargetIndex = builder.mTargetIndex;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof NTAnnotationAlongLineProperty)) {
            return false;
        }

        NTAnnotationAlongLineProperty target = (NTAnnotationAlongLineProperty)obj;
        // TextUtils.equals treats two null meshes as equal.
        return TextUtils.equals(mMesh, target.mMesh)
                && mOrdinalNo == target.mOrdinalNo
                && mCountId == target.mCountId;
    }

    public long getCountId() {
        return mCountId;
    }

    public long getLineNtjCode() {
        return mLineNtjCode;
    }

    public String getMainName() {
        return mMainName;
    }

    public long getMainNameNtjCode() {
        return mMainNameNtjCode;
    }

    public String getMesh() {
        return mMesh;
    }

    public long getOrdinalNo() {
        return mOrdinalNo;
    }

    public String getSubName() {
        return mSubName;
    }

    public long getSubNameNtjCode() {
        return mSubNameNtjCode;
    }

    public String getTargetIndex() {
        return mTargetIndex;
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields equals compares, so equal properties always hash alike. Mesh
        // must be non-null here or this throws. The count ID is cast to int, which keeps its low
        // 32 bits: 0x1_0000_0005 contributes 5.
        return mMesh.hashCode() ^ (int) mCountId;
    }

    /**
     * Unset long fields stay 0 and unset strings stay null; build does no validation.
     */
    public static class Builder {

        private String mMesh;
        private long mOrdinalNo;
        private long mLineNtjCode;
        private long mMainNameNtjCode;
        private long mSubNameNtjCode;
        private String mMainName;
        private String mSubName;
        private long mCountId;
        private String mTargetIndex;

        private Builder() {

        }

        /**
         * Each call creates a new property from the builder's current values, so one builder can
         * produce several.
         */
        public NTAnnotationAlongLineProperty build() {
            return new NTAnnotationAlongLineProperty(this);
        }

        public Builder countId(long value) {
            mCountId = value;
            return this;
        }

        public Builder lineNtjCode(long value) {
            mLineNtjCode = value;
            return this;
        }

        public Builder mainName(String value) {
            mMainName = value;
            return this;
        }

        public Builder mainNameNtjCode(long value) {
            mMainNameNtjCode = value;
            return this;
        }

        public Builder mesh(String value) {
            mMesh = value;
            return this;
        }

        public Builder ordinalNo(long value) {
            mOrdinalNo = value;
            return this;
        }

        public Builder subName(String value) {
            mSubName = value;
            return this;
        }

        public Builder subNameNtjCode(long value) {
            mSubNameNtjCode = value;
            return this;
        }

        public Builder targetIndex(String value) {
            mTargetIndex = value;
            return this;
        }
    }
}
