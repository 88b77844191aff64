/*
 * Walking summary that adds an optional shade-route policy and a shade rate to the base summary.
 * It produces WalkSearchIdentifier values from priority, index and shade route. ShadeRoute and
 * WalkSearchIdentifier both implement value equality with a matching hashCode, so two identifiers
 * built from the same fields compare equal and hash alike.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.routesearch.search.ShadeType;

public final class NTWalkRouteSummary extends NTRouteSummary {

    private static final String TAG = NTWalkRouteSummary.class.getSimpleName();

    /**
     * 日影経路
     */
    @SerializedName("ShadeRoute")
    private ShadeRoute mShadeRoute;

    /**
     * 日陰率(%)
     */
    @SerializedName("ShadeRate")
    private Double mShadeRate;

    /**
     * Every walking summary gets transport code 2 here instead of the base default EMPTY.
     */
    public NTWalkRouteSummary(CreateFrom createFrom) {
        super(createFrom);
        mTransport = 2;
    }

    @NonNull
    @Override
    public WalkSearchIdentifier getIdentifier() {
        // Builds a new identifier on each call. mShadeRoute is null when the JSON had no
        // "ShadeRoute".
        return new WalkSearchIdentifier(mPriority, mIndex, mShadeRoute);
    }

    /**
     * 日陰率を取得する
     *
     * @return 日陰率(%)。未設定の場合は-1
     */
    public double getShadeRate() {
        // A null rate, left when the JSON has no "ShadeRate" and no setter was called, is reported
        // as EMPTY widened to -1.0. Storing a boxed Double is what keeps that case apart from a
        // real 0.
        return mShadeRate != null ? mShadeRate : EMPTY;
    }

    /**
     * 日陰率を設定する
     *
     * @param shadeRate 日陰率(%)
     */
    public void setShadeRate(double shadeRate) {
        mShadeRate = shadeRate;
    }

    public static final class ShadeRoute {
        /**
         * 検索ポリシー: 日陰優先
         */
        @SerializedName("ShadePriority")
        private final int mShadePriority;
        /**
         * 検索ポリシー: 屋内考慮
         * 0 の場合は考慮すべき
         */
        @SerializedName("IndoorUtilization")
        private final int mIndoorUtilization;

        public ShadeRoute(int shadePriority, int indoorUtilization) {
            mShadePriority = shadePriority;
            mIndoorUtilization = indoorUtilization;
        }

        /**
         * 日陰優先の有無
         */
        @NonNull
        public ShadeType getShadePriority() {
            // Linear search over the ShadeType constants by their value. An unmatched code falls
            // back to ShadeType.NONE, never null.
            for (ShadeType type : ShadeType.values()) {
                if (mShadePriority == type.value) {
                    return type;
                }
            }
            return ShadeType.NONE;
        }

        /**
         * 屋内考慮の有無
         */
        public boolean isShadeConsiderIndoor() {
            // True only for 0; any other stored value, including negatives, returns false.
            return mIndoorUtilization == 0;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShadeRoute)) {
                return false;
            }
            ShadeRoute shadeRoute = (ShadeRoute) o;
            if (this.mShadePriority != shadeRoute.mShadePriority) {
                return false;
            }
            if (this.mIndoorUtilization != shadeRoute.mIndoorUtilization) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares. For priority 1 and indoor 0:
            // 31*17+1 = 528, then 31*528+0 = 16368.
            int result = 17;
            result = (31 * result) + mShadePriority;
            result = (31 * result) + mIndoorUtilization;
            return result;
        }
    }

    public static final class WalkSearchIdentifier extends RouteSearchIdentifier {
        @SerializedName("ShadeRoute")
        private final ShadeRoute mShadeRoute;

        public WalkSearchIdentifier(int priority, int index, @Nullable ShadeRoute shadeRoute) {
            super(priority, index);
            this.mShadeRoute = shadeRoute;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof WalkSearchIdentifier)) {
                return false;
            }
            WalkSearchIdentifier otherIdentifier = (WalkSearchIdentifier) o;
            if (this.mPriority != otherIdentifier.mPriority) {
                return false;
            }
            if (this.mIndex != otherIdentifier.mIndex) {
                return false;
            }
            // A null shade route equals only another null one; otherwise ShadeRoute.equals
            // compares the priority and the indoor flag.
            if (this.mShadeRoute == null) {
                return otherIdentifier.mShadeRoute == null;
            }
            return this.mShadeRoute.equals(otherIdentifier.mShadeRoute);
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = (31 * result) + mPriority;
            result = (31 * result) + mIndex;
            // A null shade route adds 0, which is consistent with equals treating two nulls as
            // equal.
            result = (31 * result) + (mShadeRoute == null ? 0 : mShadeRoute.hashCode());
            return result;
        }

        @Nullable
        public ShadeRoute getShadeRoute() {
            return mShadeRoute;
        }
    }
}
