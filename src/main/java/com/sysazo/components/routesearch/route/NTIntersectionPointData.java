/*
 * Immutable, serializable holder for a single intersection ID, with a copy constructor that
 * duplicates it.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 断面（交差点）位置を示すデータクラスです。
 */
public class NTIntersectionPointData implements Serializable {

    private final int mId;

    /**
     * 断面点情報を示すデータクラスのコンストラクタ
     *
     * @param id ID
     */
    public NTIntersectionPointData(int id) {
        mId = id;
    }

    /**
     * 指定したインスタンスの値を持つコピーインスタンスを生成します。
     *
     * @param src コピー元インスタンス
     */
    public NTIntersectionPointData(@NonNull NTIntersectionPointData src) {
        // Copies only the int ID, so the copy shares no state with src.
        mId = src.mId;
    }

    /**
     * 断面点IDを取得します。
     *
     * @return 断面点IDの値
     */
    public int getIntersectionId() {
        return mId;
    }
}
