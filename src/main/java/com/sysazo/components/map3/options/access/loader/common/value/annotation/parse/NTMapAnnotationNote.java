/*
 * Holds one note entry, the richest annotation form, with every interface value backed by a stored
 * field. The two display flags are kept as integers and turned into booleans on read, and the type
 * getter replaces null with an empty string. Notes arrive in lists inside a note group rather than
 * directly in the root data.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import annotation.types.GeoJsonProperty;

public class NTMapAnnotationNote implements INTMapAnnotationData {
    @GeoJsonProperty("angle")
    private int mAngle;
    @GeoJsonProperty("appearance")
    private String mAppearance;
    @GeoJsonProperty("height")
    private int mHeight;
    /**
     * Stored as an int because the source gives a number; only isHorizon interprets it.
     */
    @GeoJsonProperty("isHorizon")
    private int mIsHorizon;
    @GeoJsonProperty("isTown")
    private int mIsTown;
    @GeoJsonProperty("lat")
    private int mLat;
    @GeoJsonProperty("lon")
    private int mLon;
    /**
     * This key uses snake case, unlike the camel-case keys around it, so a rename must keep the
     * exact string.
     */
    @GeoJsonProperty("node_id")
    private String mNodeId;
    @GeoJsonProperty("ntjCode")
    private long mNtjCode;
    @GeoJsonProperty("priority")
    private int mPriority;
    @GeoJsonProperty("type")
    private String mType;

    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all give false.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public boolean isHorizon() {
        return this.mIsHorizon == 1;
    }

    /**
     * Same rule as the horizon flag: true only when the stored number is exactly 1.
     */
    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public boolean isTown() {
        return this.mIsTown == 1;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getPriority() {
        return this.mPriority;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public long getNtjCode() {
        return this.mNtjCode;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getType() {
        // Null becomes "", so callers can compare the result with NOTE_TYPE_ICON or NOTE_TYPE_TEXT
        // without a null check.
        String type = this.mType;
        return type == null ? "" : type;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getAppearance() {
        return this.mAppearance;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getAngle() {
        return this.mAngle;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getHeight() {
        return this.mHeight;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public String getNodeId() {
        return this.mNodeId;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getLon() {
        return this.mLon;
    }

    @Override // com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData
    public int getLat() {
        return this.mLat;
    }
}
