/*
 * Holds three strings read from the text, time and title keys; time is kept as text and never
 * parsed.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import annotation.types.GeoJsonProperty;

public class NTTyphoonNormallyData {

    @GeoJsonProperty("text")
    private String mText;

    @GeoJsonProperty("time")
    private String mTime;

    @GeoJsonProperty("title")
    private String mTitle;

    public String getText() {
        return mText;
    }

    public String getTime() {
        return mTime;
    }

    public String getTitle() {
        return mTitle;
    }
}
