/*
 * Holds the lookup key for an annotation request: a language code plus flags for falling back to a
 * default language and for using worldwide metadata. The shorter constructors chain into the
 * three-argument one, defaulting preferDefault to true and worldwideEnable to false, and a null or
 * empty language becomes "ja". Equality compares all three fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 注記手法のキーを保持するクラス。
 */
public class NTMapAnnotationKey {

    private static final String DEFAULT_LANG = "ja";
    private static final boolean DEFAULT_WORLDWIDE = false;

    private String mLang;
    private boolean mPreferDefault;
    private boolean mWorldwideEnable;

    /**
     * 注記手法のキーを保持するクラス。
     *
     * @param lang 言語コード。
     */
    public NTMapAnnotationKey(String lang) {
        this(lang, true);
    }

    /**
     * 注記手法のキーを保持するクラス。
     *
     * @param lang          言語コード。
     * @param preferDefault 指定した言語が取得できない場合にデフォルト言語で補う場合true。
     */
    public NTMapAnnotationKey(String lang, boolean preferDefault) {
        this(lang, preferDefault, DEFAULT_WORLDWIDE);
    }

    /**
     * 注記手法のキーを保持するクラス。
     *
     * @param lang           言語コード。
     * @param preferDefault  指定した言語が取得できない場合にデフォルト言語で補う場合true。
     * @param worldwideEnable 海外向けのメタ情報を取得する場合に有効にする。
     */
    public NTMapAnnotationKey(String lang, boolean preferDefault, boolean worldwideEnable) {
        // Normalizing here means mLang is never null, which getLang's NonNull contract and the
        // direct calls in hashCode and equals depend on.
        mLang = TextUtils.isEmpty(lang) ? DEFAULT_LANG : lang;
        mPreferDefault = preferDefault;
        mWorldwideEnable = worldwideEnable;
    }

    /**
     * デフォルトキーを生成する。
     *
     * @return デフォルトキー。
     */
    public static NTMapAnnotationKey createDefaultKey() {
        // Equivalent to new NTMapAnnotationKey("ja", true, false) through the constructor chain.
        return new NTMapAnnotationKey(DEFAULT_LANG);
    }

    /**
     * 言語コードを取得する。
     *
     * @return 言語コード。
     */
    @NonNull
    public String getLang() {
        return mLang;
    }

    /**
     * デフォルト言語に補う場合かどうかを取得する。
     *
     * @return デフォルト言語に補う場合true。
     */
    public boolean isPreferDefault() {
        return mPreferDefault;
    }

    /**
     * 海外向けのメタ情報を取得するかどうかを取得する。
     *
     * @return 海外向けのメタ情報を取得する場合true。
     */
    public boolean isWorldwideEnable() {
        return mWorldwideEnable;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode is 1231 for true and 1237 for false, so equal flags cancel in the XOR:
        // ("ja", true, true) and ("ja", false, false) both hash to "ja".hashCode() yet are not
        // equal.
        return mLang.hashCode() ^
                Boolean.valueOf(mPreferDefault).hashCode() ^
                Boolean.valueOf(mWorldwideEnable).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapAnnotationKey) {
            return equals((NTMapAnnotationKey) obj);
        }
        return false;
    }

    private boolean equals(NTMapAnnotationKey obj) {
        return this.mLang.equals(obj.getLang()) &&
                this.mPreferDefault == obj.isPreferDefault() &&
                this.mWorldwideEnable == obj.isWorldwideEnable();
    }

}
