/*
 * Pairs a figure condition with the GeoJSON text to load for it. The class exposes only getters,
 * so both values stay as given to the constructor.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;

public class NTGeoJsonFigureLoadTask {

    private NTGeoJsonFigureCondition mCondition;
    private String mGeoJson;

    public NTGeoJsonFigureLoadTask(NTGeoJsonFigureCondition condition, String geoJson) {
        mCondition = condition;
        mGeoJson = geoJson;
    }

    public NTGeoJsonFigureCondition getCondition() {
        return mCondition;
    }

    public String getGeoJson() {
        return mGeoJson;
    }
}
