/*
 * Pairs a data code with a name, both optional strings set through the Builder. build() copies
 * them into a new instance, and the getters return them as given, or null when never set.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

/**
 * マップスポット：サイトデータを表すクラスです。
 */
public class NTMapSpotSiteData {

    private String mCode;
    private String mName;

    private NTMapSpotSiteData(Builder builder) {
        mCode = builder.mCode;
        mName = builder.mName;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * データコードを取得します。
     *
     * @return データコード
     */
    @Nullable
    public String getCode() {
        return mCode;
    }

    /**
     * データ名称を取得します。
     *
     * @return データ名称
     */
    @Nullable
    public String getName() {
        return mName;
    }

    /**
     * Setters return the builder for chaining; calling one twice keeps the last value.
     */
    public static final class Builder {
        private String mCode;
        private String mName;

        public NTMapSpotSiteData build() {
            return new NTMapSpotSiteData(this);
        }

        public Builder code(String code) {
            mCode = code;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }
    }
}
