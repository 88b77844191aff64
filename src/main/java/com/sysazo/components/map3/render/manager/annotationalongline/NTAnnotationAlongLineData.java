/*
 * Record for one annotation drawn along a line: a mesh, main and sub names, numeric codes, an
 * ordinal, a count id and a target index, set once through Builder and then only read through
 * getters. Equality and hashing use only the mesh and the two names, so records that differ only
 * in codes, ordinal, count id or target index count as the same.
 */
package com.sysazo.components.map3.render.manager.annotationalongline;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class NTAnnotationAlongLineData {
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
     * Copies every field from the builder at this moment, so later builder changes do not reach an
     * already built object.
     */
    private NTAnnotationAlongLineData(NTAnnotationAlongLineData.Builder builder) {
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

    /**
     * The only way to create one, since both this class's and Builder's constructors are private.
     */
    @NonNull
    public static NTAnnotationAlongLineData.Builder builder() {
        return new NTAnnotationAlongLineData.Builder();
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types fail this test and give false.
        if (obj instanceof NTAnnotationAlongLineData) {
            NTAnnotationAlongLineData data = (NTAnnotationAlongLineData) obj;
            // TextUtils.equals treats two nulls as equal, so two records with no mesh and no names
            // are equal to each other.
            return TextUtils.equals(mMesh, data.mMesh)
                    && TextUtils.equals(mMainName, data.mMainName)
                    && TextUtils.equals(mSubName, data.mSubName);
        }
        return false;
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

    /**
     * Hashes the same three fields as equals, so equal objects hash alike. A null field hashes
     * as 0, matching equals, which accepts nulls.
     */
    @Override
    public int hashCode() {
        return (mMesh == null ? 0 : mMesh.hashCode())
                ^ (mMainName == null ? 0 : mMainName.hashCode())
                ^ (mSubName == null ? 0 : mSubName.hashCode());
    }

    /**
     * Unset long fields stay 0 and unset strings stay null; each setter returns this for chaining,
     * and build can be called repeatedly, each time giving a new object from the current values.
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
            super();
        }

        public NTAnnotationAlongLineData build() {
            return new NTAnnotationAlongLineData(this);
        }

        /**
         * countId is not part of equals or hashCode, so two records differing only in it collapse
         * to one entry in a HashSet or HashMap key.
         */
        public NTAnnotationAlongLineData.Builder countId(long countId) {
            mCountId = countId;
            return this;
        }

        public NTAnnotationAlongLineData.Builder lineNtjCode(long lineNtjCode) {
            mLineNtjCode = lineNtjCode;
            return this;
        }

        public NTAnnotationAlongLineData.Builder mainName(String name) {
            mMainName = name;
            return this;
        }

        public NTAnnotationAlongLineData.Builder mainNameNtjCode(long ntjCode) {
            mMainNameNtjCode = ntjCode;
            return this;
        }

        public NTAnnotationAlongLineData.Builder mesh(String mesh) {
            mMesh = mesh;
            return this;
        }

        public NTAnnotationAlongLineData.Builder ordinalNo(long ordinal) {
            mOrdinalNo = ordinal;
            return this;
        }

        public NTAnnotationAlongLineData.Builder subName(String subName) {
            mSubName = subName;
            return this;
        }

        public NTAnnotationAlongLineData.Builder subNameNtjCode(long ntjCode) {
            mSubNameNtjCode = ntjCode;
            return this;
        }

        public NTAnnotationAlongLineData.Builder targetIndex(String index) {
            mTargetIndex = index;
            return this;
        }
    }
}
