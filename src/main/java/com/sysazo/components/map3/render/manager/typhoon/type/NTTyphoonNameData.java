/*
 * Holds a typhoon's name data: alphabet and kana strings, an id string and a number, each read
 * from its GeoJSON key.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import annotation.types.GeoJsonProperty;

public class NTTyphoonNameData {

    @GeoJsonProperty("alphabet")
    private String mAlphabet;

    @GeoJsonProperty("id")
    private String mId;

    @GeoJsonProperty("kana")
    private String mKana;

    /**
     * Boxed, so it stays null rather than 0 when the key was never filled.
     */
    @GeoJsonProperty("numbering")
    private Integer mNumbering;

    public String getAlphabet() {
        return mAlphabet;
    }

    public String getId() {
        return mId;
    }

    public String getKana() {
        return mKana;
    }

    public Integer getNumbering() {
        return mNumbering;
    }
}
