/*
 * Holds one mark entry read from annotation data and exposes it through the shared annotation
 * interface. It stores appearance, position, code, priority and type, but no angle, height, node
 * id or flags, so those getters return constants (0, null, false) regardless of the input.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import annotation.types.GeoJsonProperty;

public class NTMapAnnotationMark implements INTMapAnnotationData {
    /**
     * The annotation gives the source key for each field; with no constructor or setters, unset
     * fields stay at 0 or null.
     */
    @GeoJsonProperty("appearance")
    private String mAppearance;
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
     * Marks have no angle, so every mark reports 0.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getAngle() {
        return 0;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getHeight() {
        return 0;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getNodeId() {
        return null;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public boolean isHorizon() {
        return false;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public boolean isTown() {
        return false;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getPriority() {
        return this.mPriority;
    }

    /**
     * Returned as stored; a mark with no type yields null rather than the empty string the note
     * entry substitutes.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getType() {
        return this.mType;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public long getNtjCode() {
        return this.mNtjCode;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getLon() {
        return this.mLon;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getLat() {
        return this.mLat;
    }

    /**
     * May be null when the populating code set no appearance value.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getAppearance() {
        return this.mAppearance;
    }
}
