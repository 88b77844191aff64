/*
 * Holds forecast entries that share one time string; the time is fixed at construction and the
 * list starts empty.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class NTWeatherForecastDataGroup {

    private List<NTLocationWeatherForecastData> mForecastDataList;
    private String mTime;

    public NTWeatherForecastDataGroup() {
        this(null);
    }

    public NTWeatherForecastDataGroup(String time) {
        this.mTime = time;
        this.mForecastDataList = new LinkedList();
    }

    public void addForecast(NTLocationWeatherForecastData forecastData) {
        // Entries with a different time are dropped silently. TextUtils.equals treats two nulls as
        // equal, so the no-argument group accepts only entries whose time is null.
        if (!TextUtils.equals(this.mTime, forecastData.getTime())) {
            return;
        }
        this.mForecastDataList.add(forecastData);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<NTLocationWeatherForecastData> getForecastDataList() {
        return this.mForecastDataList;
    }

    public String getTime() {
        return this.mTime;
    }

    public boolean removeForecast(NTLocationWeatherForecastData forecastData) {
        return this.mForecastDataList.remove(forecastData);
    }
}
