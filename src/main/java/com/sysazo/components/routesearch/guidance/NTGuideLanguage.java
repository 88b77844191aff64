/*
 * Gives each guide language the integer code used on the binary side, and maps a code back to its
 * constant through languageCodeOf().
 */
package com.sysazo.components.routesearch.guidance;

import androidx.annotation.Nullable;

/**
 * ガイド案内の言語を定義します。<br>
 * <p>
 * 現在、日本語と英語の２言語を選択できます。
 *
 */
public enum NTGuideLanguage {

    /**
     * 日本語
     */
    JA_JP(0x0),

    /**
     * 英語
     */
    EN_US(0x0102),
    ;

    // バイナリ側の言語コード
    final int mCode;

    NTGuideLanguage(int code) {
        mCode = code;
    }

    /**
     * @return 言語コード
     */
    public int getLanguageCode() {
        return mCode;
    }

    /**
     * 言語コードと言語定義を変換する
     *
     * @param languageCode 言語コード
     * @return 言語定義
     */
    @Nullable
    public static NTGuideLanguage languageCodeOf(int languageCode) {
        // Linear search over every constant. An unknown code returns null; e.g. 0x0102 gives EN_US
        // and 0x0101 gives null.
        for (NTGuideLanguage language : values()) {
            if (language.mCode == languageCode) {
                return language;
            }
        }
        return null;
    }

}
