/*
 * Groups one typhoon record: the current state, two forecast lists, the name data, the normally
 * block and the swept path. Each field is filled from the GeoJSON key on its annotation and read
 * back through a getter as stored.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import annotation.types.GeoJsonProperty;

import java.util.List;

public class NTTyphoonData {

    @GeoJsonProperty("current_data")
    private NTTyphoonCurrentData mCurrentData;

    /**
     * Both forecast lists share one element type but come from different keys; either can be null
     * if its key was never filled.
     */
    @GeoJsonProperty("five_days_forecast_list")
    private List<NTTyphoonForecastData> mFiveDaysForecastList;

    @GeoJsonProperty("forecast_list")
    private List<NTTyphoonForecastData> mForecastList;

    @GeoJsonProperty("normally")
    private NTTyphoonNormallyData mNormally;

    /**
     * Each point of the path is its own integer list, so this is a list of point lists.
     */
    @GeoJsonProperty("swept_path")
    private List<List<Integer>> mSweptPath;

    @GeoJsonProperty("typhoon_name")
    private NTTyphoonNameData mTyphoonName;

    public NTTyphoonCurrentData getCurrentData() {
        return mCurrentData;
    }

    public List<NTTyphoonForecastData> getFiveDaysForecastList() {
        return mFiveDaysForecastList;
    }

    public List<NTTyphoonForecastData> getForecastList() {
        return mForecastList;
    }

    public NTTyphoonNormallyData getNormally() {
        return mNormally;
    }

    public List<List<Integer>> getSweptPath() {
        return mSweptPath;
    }

    public NTTyphoonNameData getTyphoonName() {
        return mTyphoonName;
    }
}
