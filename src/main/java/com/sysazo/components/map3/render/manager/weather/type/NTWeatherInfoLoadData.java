/*
 * Bundles a request id with a forecast group and a display mode. The constructor sets all three
 * values and there are no setters, so they are only read afterwards.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import traffic.regulation.WeatherInfoMode;

public class NTWeatherInfoLoadData {

    private long mRequestId;
    private NTWeatherForecastDataGroup mWeatherForecastDataGroup;
    private WeatherInfoMode mWeatherInfoMode;

    /**
     * No argument is checked, so a null group or mode is stored as is.
     */
    public NTWeatherInfoLoadData(long requestId, NTWeatherForecastDataGroup forecastDataGroup, WeatherInfoMode weatherInfoMode) {
        this.mRequestId = requestId;
        this.mWeatherForecastDataGroup = forecastDataGroup;
        this.mWeatherInfoMode = weatherInfoMode;
    }

    public long getRequestId() {
        return this.mRequestId;
    }

    public NTWeatherForecastDataGroup getWeatherForecastDataGroup() { return this.mWeatherForecastDataGroup; }

    public WeatherInfoMode getWeatherInfoMode() { return this.mWeatherInfoMode; }

}
