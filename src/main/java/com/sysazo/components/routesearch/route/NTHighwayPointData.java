/*
 * Immutable, serializable pair of a highway point ID and its type (interchange entry, interchange
 * exit or junction), with a copy constructor that duplicates both values. The type enum carries
 * explicit integer codes that valueOf(int) looks up.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTHighwayPointData implements Serializable {
    private final int mId;
    private final HighwayPointType mType;

    /**
     * 高速道路線形地点を示すデータクラスのコンストラクタ
     *
     * @param id   ID
     * @param type 地点種別
     */
    public NTHighwayPointData(int id, @NonNull HighwayPointType type) {
        mId = id;
        mType = type;
    }

    /**
     * 指定したインスタンスの値を持つコピーインスタンスを生成します。
     *
     * @param src コピー元インスタンス
     */
    public NTHighwayPointData(@NonNull NTHighwayPointData src) {
        mId = src.mId;
        mType = src.mType;
    }

    /**
     * 地点IDを取得します。
     *
     * @return 地点IDの値
     */
    public int getLocationId() {
        return mId;
    }

    /**
     * 高速道路線形地点種別を取得します。
     *
     * @return 高速道路線形地点種別の値
     */
    @NonNull
    public HighwayPointType getType() {
        return mType;
    }

    /**
     * 高速道路線形地点種別
     */
    public enum HighwayPointType {
        /**
         * インターチェンジ（入口）
         */
        IC_IN(1),

        /**
         * インターチェンジ（出口）
         */
        IC_OUT(3),

        /**
         * ジャンクション
         */
        JCT(2),
        ;
        /**
         * The codes do not follow declaration order (IC_OUT is 3, JCT is 2), so ordinal() cannot
         * stand in for getValue().
         */
        private final int mValue;

        HighwayPointType(int value) {
            mValue = value;
        }

        /**
         * Linear search through the constants by code: 3 gives IC_OUT, 2 gives JCT, and an unknown
         * code such as 0 gives null rather than an exception. It overloads the standard
         * valueOf(String) and does not replace it.
         */
        @Nullable
        public static HighwayPointType valueOf(int value) {
            for (HighwayPointType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return mValue;
        }
    }
}
