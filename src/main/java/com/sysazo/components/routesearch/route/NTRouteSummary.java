/*
 * Abstract base for a route's summary: transport, priority, index, time, distance, route ID,
 * creation method, guide summary and the identifiers of routes found to be equal. Gson fills it
 * through the @SerializedName keys, or the setters do. Unknown numbers default to EMPTY (-1).
 * Subclasses supply getIdentifier, and the nested RouteSearchIdentifier requires them to define
 * equals and hashCode, so identifiers compare by value. The creation method is stored as an int
 * and mapped back to CreateFrom on each read.
 */
package com.sysazo.components.routesearch.route;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 経路のサマリ。
 */
public abstract class NTRouteSummary implements Parcelable {

    private static final String TAG = NTRouteSummary.class.getSimpleName();

    /**
     * 交通手段のJSONプロパティ名。
     */
    static final String PROPERTY_TRANSPORT = "Transport";

    /**
     * 値が不明の場合に用いる値。
     */
    public static final int EMPTY = -1;

    @SerializedName(PROPERTY_TRANSPORT)
    protected int mTransport = EMPTY;

    @SerializedName("Priority")
    protected int mPriority = EMPTY;

    /**
     * Unlike the other numeric fields, the index starts at 0 rather than EMPTY.
     */
    @SerializedName("Index")
    protected int mIndex = 0;

    @SerializedName("Time")
    private int mTime = EMPTY;

    @SerializedName("Distance")
    private int mDistance = EMPTY;

    /**
     * Gson sets this field to null when the JSON holds an explicit null, so both readers below
     * check it before iterating.
     */
    @SerializedName("SameRoute")
    private List<RouteSearchIdentifier> mSameRouteList = new ArrayList<>();

    /**
     * 経路ID.
     */
    @SerializedName("RouteId")
    private String mRouteID = "";

    /**
     * 経路作成方法.
     */
    @SerializedName("CreateFrom")
    private int mCreatorType;

    /**
     * ガイド経路のサマリー情報.
     */
    @SerializedName("Guide")
    private NTGuideSummary mGuideSummary;

    /**
     * 経路作成方法基底.
     */
    public enum CreateFrom {
        /**
         * 処理前・不明.
         */
        UNKNOWN(-1),
        /**
         * オフラインで作成された経路.
         */
        OFFLINE(1),
        /**
         * オンラインで作成された経路.
         */
        ONLINE(2)
        ;

        private int mValue;

        CreateFrom(int value) {
            mValue = value;
        }

        /**
         * Linear search over the constants. A value with no match yields UNKNOWN rather than null,
         * so getName(2) is ONLINE and getName(0) is UNKNOWN.
         */
        public static CreateFrom getName(int value) {
            for (CreateFrom type : values()) {
                if (value == type.mValue) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Leaves mCreatorType at 0, so getCreaterType reports UNKNOWN until setCreaterType is called.
     */
    public NTRouteSummary() {
        mPriority = EMPTY;
    }

    public NTRouteSummary(CreateFrom createFrom) {
        mCreatorType = createFrom.getValue();
    }

    /**
     * 交通手段を設定する.
     */
    public void setTransport(int transport) {
        mTransport = transport;
    }

    /**
     * 検索ポリシーを設定する.
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * 経路のIndexを設定する.
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * 所要時間(秒, -1:不明)を設定する.
     */
    public void setTime(int time) {
        mTime = time;
    }

    /**
     * 総距離(m, -1:不明)を設定する.
     */
    public void setDistance(int distance) {
        mDistance = distance;
    }

    /**
     * ルートIDを設定する.
     */
    public void setRouteId(String routeId) {
        mRouteID = routeId;
    }

    /**
     * 経路作成方法を設定.
     */
    public void setCreaterType(CreateFrom createFrom) {
        mCreatorType = createFrom.getValue();
    }

    /**
     * 経路作成方法を取得.
     */
    public CreateFrom getCreaterType() {
        // Converts on every call, so any stored code that no constant carries is reported as
        // UNKNOWN.
        return CreateFrom.getName(mCreatorType);
    }

    /**
     * 交通手段を取得する.
     */
    public int getTransport() {
        return mTransport;
    }

    /**
     * 検索ポリシーを取得する.
     */
    @Deprecated
    public int getPriority() {
        return mPriority;
    }

    /**
     * 同じ検索ポリシーを取得する.
     */
    @Deprecated
    public List<Integer> getSamePriority() {
        // Builds a fresh list holding each same-route identifier's priority, in list order. A null
        // mSameRouteList yields an empty list, never null.
        List<Integer> samePoliciesList = new ArrayList<>();
        if (mSameRouteList != null) {
            for (RouteSearchIdentifier value : mSameRouteList) {
                samePoliciesList.add(value.getPriority());
            }
        }
        return samePoliciesList;
    }

    /**
     * 所要時間(秒, -1:不明)を取得する.
     */
    public int getTime() {
        return mTime;
    }

    /**
     * 総距離(m, -1:不明)を取得する.
     */
    public int getDistance() {
        return mDistance;
    }

    /**
     * 経路IDの取得
     */
    public String getRouteId() {
        return mRouteID;
    }

    /**
     * ガイドサマリーの取得.
     */
    @Nullable
    public NTGuideSummary getGuideSummary() {
        return mGuideSummary;
    }

    /**
     * 本 Summary のIdentifierを取得します。
     */
    @NonNull
    public abstract RouteSearchIdentifier getIdentifier();

    /**
     * 同一経路のIdentifier
     */
    public List<RouteSearchIdentifier> getSameRouteSearchIdentifierList() {
        // Returns a new list, so callers can add or remove entries without changing this summary;
        // the identifier objects themselves are shared.
        List<RouteSearchIdentifier> dstList = new ArrayList<>();
        if (mSameRouteList != null) {
            dstList.addAll(mSameRouteList);
        }
        return dstList;
    }

    /**
     * 経路検索のIdentifier
     */
    public static abstract class RouteSearchIdentifier {

        /**
         * 検索ポリシー.
         */
        @SerializedName("Priority")
        protected final int mPriority;

        /**
         * 経路Index.
         */
        @SerializedName("Index")
        protected final int mIndex;

        public RouteSearchIdentifier(int priority, int index) {
            mPriority = priority;
            mIndex = index;
        }

        /**
         * Declared abstract so that every concrete identifier has to define value equality itself.
         * It can compare the final mPriority and mIndex fields directly.
         */
        @Override
        public abstract boolean equals(Object obj);

        @Override
        public abstract int hashCode();

        /**
         * 検索ポリシーを取得.
         */
        public int getPriority() {
            return mPriority;
        }

        /**
         * 経路Indexを取得.
         */
        public int getIndex() {
            return mIndex;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
