/*
 * Identifies an opened-road request by its request date. A null date is stored as a fixed sentinel
 * Date. getRequestDate turns that sentinel back into null, so callers never see it, while equals
 * and hashCode compare the stored date itself.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * 開通道路情報 取得キー
 */
public class NTOpenedRoadKey {

    /**
     * A Date at zero milliseconds serves as the stored value for "no date"; keeping a real object
     * means equals and hashCode never deal with null.
     */
    private static final Date DEFAULT_REQUEST_DATE = new Date(0);

    /** リクエスト日時. */
    private Date mRequestDate;

    /**
     * コンストラクタ.
     *
     * @param requestDate リクエスト日時.（Nullの場合はデフォルト値）
     */
    public NTOpenedRoadKey(@Nullable Date requestDate) {
        // A key built with null and one from createDefaultKey both store this sentinel, so they
        // are equal and hash alike.
        mRequestDate = null == requestDate ? DEFAULT_REQUEST_DATE : requestDate;
    }

    /**
     * デフォルトキーを生成して返す
     *
     * @return デフォルトキー
     */
    public static NTOpenedRoadKey createDefaultKey() {
        return new NTOpenedRoadKey(DEFAULT_REQUEST_DATE);
    }

    /**
     * リクエスト日時を取得する.
     *
     * @return リクエスト日時. デフォルト値の場合はnull.
     */
    @Nullable
    public Date getRequestDate() {
        // Any stored date equal to the sentinel yields null, including a date at zero milliseconds
        // that a caller passed in explicitly.
        if (mRequestDate.equals(DEFAULT_REQUEST_DATE)) {
            return null;
        }
        return mRequestDate;
    }

    @Override
    public int hashCode() {
        return mRequestDate.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTOpenedRoadKey) {
            return equals((NTOpenedRoadKey) obj);
        }
        return false;
    }

    private boolean equals(NTOpenedRoadKey key) {
        // Compares the stored fields, not getRequestDate, so the sentinel is matched as a real
        // value.
        return mRequestDate.equals(key.mRequestDate);
    }
}
