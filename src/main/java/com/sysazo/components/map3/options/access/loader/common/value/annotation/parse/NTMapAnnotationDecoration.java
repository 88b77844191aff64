/*
 * Holds one decoration entry read from annotation data and presents it through the shared
 * annotation interface. Only angle, position, code, priority and type are stored; the other
 * getters return fixed defaults (null, 0 or false), so callers cannot tell an absent value from a
 * real zero or false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import annotation.types.GeoJsonProperty;

public class NTMapAnnotationDecoration implements INTMapAnnotationData {
    /**
     * Each annotation names the source key the field is filled from; with no constructor or
     * setters, a field the populating code leaves unset keeps its Java default of 0 or null.
     */
    @GeoJsonProperty("angle")
    private int mAngle;
    @GeoJsonProperty("lat")
    private int mLat;
    @GeoJsonProperty("lon")
    private int mLon;
    @GeoJsonProperty("ntjCode")
    private long mNtjCode;
    @GeoJsonProperty("priority")
    private int mPriority;
    @GeoJsonProperty("type")
    private String mType;

    /**
     * Decorations carry no appearance key, so this is always null.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getAppearance() {
        return null;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getHeight() {
        return 0;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public boolean isHorizon() {
        return false;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public boolean isTown() {
        return false;
    }

    /**
     * Unlike the note entry, no empty-string fallback is applied here, so this can return null.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getType() {
        return this.mType;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getNodeId() {
        return null;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getLon() {
        return this.mLon;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getLat() {
        return this.mLat;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getAngle() {
        return this.mAngle;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getPriority() {
        return this.mPriority;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public long getNtjCode() {
        return this.mNtjCode;
    }
}
