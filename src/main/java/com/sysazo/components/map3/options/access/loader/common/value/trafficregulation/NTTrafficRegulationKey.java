/*
 * Holds the date and mode that identify one traffic regulation request, with value equality and a
 * matching hash so equal keys can stand in for each other in hash-based lookups. A null date is
 * stored as a fixed sentinel date, and getRequestDate turns that sentinel back into null, so
 * callers see "no date" while equals and hashCode never deal with a null date.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import traffic.regulation.RegulationMode;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * 交通規制取得のキー情報
 */
public class NTTrafficRegulationKey {

    /**
     * Sentinel for "no date": stored in place of a null date and mapped back to null by
     * getRequestDate.
     */
    private static final Date DEFAULT_REQUEST_DATE = new Date(0);

    /** リクエストで扱う日時 */
    private Date mRequestDate;
    /** リクエストで扱うモード */
    private RegulationMode mRequestMode;

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (o instanceof NTTrafficRegulationKey) {
            // The cast makes Java pick the private typed overload below rather than recursing into
            // this method.
            return equals((NTTrafficRegulationKey) o);
        }
        return false;
    }

    private boolean equals(NTTrafficRegulationKey obj) {
        return mRequestDate.equals(obj.mRequestDate)
                && mRequestMode == obj.mRequestMode;
    }

    public NTTrafficRegulationKey(Date requestDate, RegulationMode requestMode) {
        super();
        // After this line mRequestDate is never null; passing a date equal to the sentinel builds
        // the same key as passing null.
        mRequestDate = null == requestDate ? DEFAULT_REQUEST_DATE : requestDate;
        mRequestMode = requestMode;
    }

    public static NTTrafficRegulationKey createDefaultKey() {
        return new NTTrafficRegulationKey(DEFAULT_REQUEST_DATE, RegulationMode.DEFAULT);
    }

    /**
     * リクエストで扱う時間を取得する
     *
     * @return リクエストで扱う時間
     */
    @Nullable
    public Date getRequestDate() {
        // Returns null both for a key built with a null date and for one built with a date equal
        // to the sentinel, since both are stored the same way.
        if (mRequestDate.equals(DEFAULT_REQUEST_DATE)) {
            return null;
        }
        return mRequestDate;
    }

    /**
     * リクエストで扱うモードを取得する
     *
     * @return リクエストで扱うモード
     */
    public RegulationMode getRequestMode() {
        return mRequestMode;
    }

    @Override
    public int hashCode() {
        // Both fields that equals compares feed the hash, so equal keys always hash alike.
        return mRequestDate.hashCode() ^ mRequestMode.hashCode();
    }
}
