package com.sysazo.components.map3.render.manager.meshcluster;

import geojson.GeoJsonProperties;

/**
 * Pairs a feature's GeoJSON properties with the line info made for them; there are no setters, so
 * both are fixed at construction.
 */
public class NTMeshClusterData {

    private GeoJsonProperties mPropertiesObject;

    private NTMeshClusterLineInfo mLineInfo;

    public NTMeshClusterData(GeoJsonProperties propertiesObject, NTMeshClusterLineInfo lineInfo) {
        mPropertiesObject = propertiesObject;
        mLineInfo = lineInfo;
    }

    public NTMeshClusterLineInfo getLineInfo() {
        return mLineInfo;
    }

    public GeoJsonProperties getPropertiesObject() {
        return mPropertiesObject;
    }
}
