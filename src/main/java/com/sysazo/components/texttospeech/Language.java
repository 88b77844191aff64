/*
 * Languages offered to the synthesizer, each holding its language tag.
 */
package com.sysazo.components.texttospeech;

import androidx.annotation.Nullable;

public enum Language {
    /**
     * 日本語
     */
    JA_JP("ja-JP"),
    /**
     * 英語
     */
    EN_US("en-US");

    public final String languageTag;

    Language(String languageTag) {
        this.languageTag = languageTag;
    }

    /**
     * Matches the tag exactly and case-sensitively, so "ja-jp" returns null, as do null and any
     * unknown tag.
     */
    public static @Nullable Language fromTag(@Nullable String languageTag){
        if(languageTag == null){
            return null;
        }
        for(Language lang: values()){
            if(lang.languageTag.equals(languageTag)){
                return lang;
            }
        }
        return null;
    }
}
